package com.draralio.sdk.ylad.request;

import java.util.UUID;

/**
 * Parameters of one ad request; reqID names the request in every report.
 */
public class AdRequestBody {
    /**
     * Random and fixed per body, so every report from one request shares it and a new body gets a
     * new id.
     */
    private final String reqID = UUID.randomUUID().toString();
    private String adID;
    private String goodID;

    public String getReqID() {
        return reqID;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getGoodID() {
        return goodID;
    }

    public void setGoodID(String goodID) {
        this.goodID = goodID;
    }
}
