package com.draralio.sdk.data.entity;

/** Location sent with the feed request (ed parameter). */
public class EdReportEntity {
    private double lat;
    private double lon;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
