package com.draralio.sdk.common.event;

/**
 * Only MAIN exists, matching YLEventEngine's delivery on the main thread.
 */
public enum ThreadMode {
    /** Delivered on the main thread. */
    MAIN
}
