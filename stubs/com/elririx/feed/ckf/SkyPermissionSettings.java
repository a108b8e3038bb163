// Stand-in for the feed ad SDK's permission switches: only records what the app grants.
package com.elririx.feed.ckf;

public class SkyPermissionSettings {
    static boolean location, readDeviceId, storage, appList;

    public static void setPermissionLocation(boolean on) { location = on; }

    public static void setPermissionReadDeviceID(boolean on) { readDeviceId = on; }

    public static void setPermissionStorage(boolean on) { storage = on; }

    public static void setPermissionAppList(boolean on) { appList = on; }
}
