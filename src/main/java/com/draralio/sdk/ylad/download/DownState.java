package com.draralio.sdk.ylad.download;

/**
 * Download state of an ad's app; states from DOWNLOAD_SUCCESS on have a local file.
 */
public enum DownState {
    /**
     * Values equal the declaration order, running 0 to 5.
     */
    NONE(0), DOWNLOADING(1), PAUSE(2), ERROR(3), DOWNLOAD_SUCCESS(4), INSTALLED(5);

    public final int value;

    DownState(int value) {
        this.value = value;
    }
}
