// Stand-in for the channel reader library (com.leon.channel): reads the distribution channel.
package com.leon.channel.helper;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * Stand-in for the channel reader: the distribution channel is the installed APK's zip comment,
 * or null when the APK carries none.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getPackageCodePath())) {
            return apk.getComment();
        } catch (Exception e) {
            return null;
        }
    }
}
