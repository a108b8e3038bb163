package com.draralio.sdk.ylad.config;

import com.draralio.sdk.ylad.YLAdListener;

/**
 * Global ad settings; holds the host's ad listener, told of every slot's events.
 */
public class YLAdConfig {
    /**
     * One instance for the process, created when the class loads.
     */
    private static final YLAdConfig instance = new YLAdConfig();
    private YLAdListener adListener;

    public static YLAdConfig getInstance() {
        return instance;
    }

    public YLAdListener getAdListener() {
        return adListener;
    }
}
