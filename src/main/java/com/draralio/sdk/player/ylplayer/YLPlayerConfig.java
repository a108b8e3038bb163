package com.draralio.sdk.player.ylplayer;

/**
 * Player settings shared by the screens.
 */
public class YLPlayerConfig {

    private static final YLPlayerConfig CONFIG = new YLPlayerConfig();

    /** Little videos repeat the item instead of moving on when it ends. */
    private boolean videoLoop = false;

    public static YLPlayerConfig config() {
        return CONFIG;
    }

    public boolean isVideoLoop() {
        // No setter here, so this reads false.
        return videoLoop;
    }
}
