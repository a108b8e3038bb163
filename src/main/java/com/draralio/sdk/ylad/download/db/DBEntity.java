/*
 * A plain bean for one download record, with a getter and setter per field and no logic. Its eight
 * fields line up with the eight columns that DownloadDBTable names.
 */
package com.draralio.sdk.ylad.download.db;

/**
 * One ad download record, one row of the download table.
 */
public class DBEntity {

    /**
     * Matches the req_id column, which DownloadDBTable lists as TABLE_ID.
     */
    private String reqID;
    /**
     * Held as one string, so structured download data has to be serialized before it is set.
     */
    private String adDownData;
    private String url;
    private String appName;
    private String packageName;
    /**
     * A plain int; turning it into or out of DownState is up to the caller.
     */
    private int state;
    private String downHash;
    private String apkPath;

    public String getReqID() {
        return reqID;
    }

    public void setReqID(String reqID) {
        this.reqID = reqID;
    }

    public String getAdDownData() {
        return adDownData;
    }

    public void setAdDownData(String adDownData) {
        this.adDownData = adDownData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDownHash() {
        return downHash;
    }

    public void setDownHash(String downHash) {
        this.downHash = downHash;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
