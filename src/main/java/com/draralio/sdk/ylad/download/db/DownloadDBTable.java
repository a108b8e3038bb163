package com.draralio.sdk.ylad.download.db;

/**
 * Column names of the ad download table; value is the name used in SQL.
 */
public enum DownloadDBTable {

    /**
     * TABLE_ID names the req_id column, which DBEntity holds as reqID.
     */
    TABLE_ID("req_id"),
    TABLE_DOWN_DATA("down_data"),
    TABLE_URL("url"),
    TABLE_APP_NAME("app_name"),
    TABLE_PACKAGE("package_name"),
    TABLE_STATE("state"),
    TABLE_DOWN_HASH("down_hash"),
    TABLE_PATH("apk_path");

    public final String value;

    DownloadDBTable(String value) {
        this.value = value;
    }
}
