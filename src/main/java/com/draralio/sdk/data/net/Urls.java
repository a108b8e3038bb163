package com.draralio.sdk.data.net;

/**
 * URLs of the API. The address comes from one setting, the system property {@link #HOST}
 * (e.g. "http://127.0.0.1:8080"); the common, static and comment services live under it.
 */
public class Urls {
    public static final String HOST = "draralio.api";

    private static String host() {
        // When the property is unset, URLs have no scheme or host, e.g. "/api/video/feed".
        return System.getProperty(HOST, "");
    }

    public static String getCommonUrl(Path path) {
        return host() + "/api" + path.getPath();
    }

    public static String getStaticUrl(Path path) {
        return host() + "/static" + path.getPath();
    }

    public static String getCommentUrl(Path path) {
        return host() + "/comment" + path.getPath();
    }
}
