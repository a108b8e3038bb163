package com.draralio.sdk.reprotlib.body;

/** Pages an event is reported from. */
public enum UserPage {
    /**
     * Sent by constant name, so renaming a constant changes the reported page.
     */
    PPLAY, FEED
}
