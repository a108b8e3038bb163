package com.draralio.sdk.reprotlib.body;

/** User actions that are reported. */
public enum UserEvent {
    /**
     * Sent by constant name, so renaming a constant changes what is reported.
     */
    CLICK_FOLLOW, CLICK_SHARE, CLICK_CP, CLICK_COMMENT, CLICK_LIKE, ALBUM_SHOW, ALBUM_CLICK, REC_PLAY, TOPIC_SHOW, TOPIC_CLICK
}
