/*
 * Holds SDK setup values given through chained setters on one shared instance. build applies them:
 * it sets logging on or off, passes the access key on, creates the device id and asks for the ad
 * config.
 */
package com.draralio.sdk.ui;

import android.app.Application;

import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.ylad.service.AdConfigService;

/**
 * Sets the SDK up: YLUIInit.getInstance().setApplication(app).setAccessKey(..)...build().
 */
public class YLUIInit {

    private static final YLUIInit INSTANCE = new YLUIInit();

    private boolean crashOpen;
    private Application application;
    private String accessKey;
    private String accessToken;
    private boolean logEnable;

    public static YLUIInit getInstance() {
        return INSTANCE;
    }

    public YLUIInit setCrashOpen(boolean crashOpen) {
        this.crashOpen = crashOpen;
        return this;
    }

    public YLUIInit setApplication(Application application) {
        this.application = application;
        return this;
    }

    public YLUIInit setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public YLUIInit setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public YLUIInit logEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    /**
     * Reads the fields as they are at call time, so every setter must come before it; a second
     * call runs requestAdConfig again.
     */
    public void build() {
        FSLogcat.DEBUG = logEnable;
        FSDevice.Client.setAccessKey(accessKey);
        // the device id is made once, now
        FSUdid.getInstance().get();
        AdConfigService.service.requestAdConfig(null);
    }
}
