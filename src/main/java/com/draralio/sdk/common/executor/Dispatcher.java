package com.draralio.sdk.common.executor;

/** Where a task runs. */
public enum Dispatcher {
    /**
     * YLCoroutineScope maps every dispatcher to the main-thread handler.
     */
    MAIN
}
