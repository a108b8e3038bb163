// Stand-in for Baidu's ad SDK (com.baidu.mobads.AdView): keeps the app sid that loads need.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    private static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public static String getAppSid() {
        return appSid;
    }
}
