package com.draralio.sdk.common.util;

/** Device switches and the client's keys. */
public class FSDevice {
    private static boolean hintEnable = true;
    /**
     * Neither switch has a setter here; they keep these values.
     */
    private static boolean sensitiveEnable = false;

    /** Whether the feed shows the "n new items" toast after a refresh. */
    public static boolean isHintEnable() {
        return hintEnable;
    }

    public static boolean isSensitiveEnable() {
        return sensitiveEnable;
    }

    public static class Client {
        /**
         * Empty until setAccessKey runs.
         */
        private static String accessKey = "";

        public static String getAccessKey() {
            return accessKey;
        }

        /** Set by the SDK's init. */
        public static void setAccessKey(String key) {
            // Stored as given, null or empty included.
            accessKey = key;
        }
    }
}
