#!/bin/bash
# Run by the build (generate-sources): puts each AAR's classes.jar into target/classes, makes one merged R with
# Debian's aapt, and writes the resource apk and the config that Robolectric's binary resource mode reads.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=com.elririx.view:com.draralio.sdk.ui:com.draralio.sdk.ylad
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  fi
  # A copy off the output folder for Kotlin, which does not read nested classes from its own output folder
  if [ -f "$d/classes.jar" ] && [ ! -f "$T/aar-classes/${d##*/}.done" ]; then
    unzip -qo "$d/classes.jar" -d "$T/aar-classes" -x 'META-INF/*' && touch "$T/aar-classes/${d##*/}.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$pkgs" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.elririx.clips
CFG
