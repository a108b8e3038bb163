/*
 * Carries one ad through request, render and report. getAlli tells the SDK's own ad from a third
 * party's by whether adBottom is set, the request body gives the req_id for reports, and
 * ReportParams collects the touch data that AdReport sends.
 */
package com.draralio.sdk.ylad.entity;

import com.draralio.sdk.ylad.request.AdRequestBody;

import java.util.List;

/**
 * One ad: the SDK's own (materials, extras) or a third party's (adBottom set).
 */
public class YLAdEntity {
    private String pid;
    /**
     * Default source 202, used while adBottom is null; with a bottom of alli 4005, getAlli returns
     * 4005 instead.
     */
    private int alli = 202;
    private String link;
    private AdBottom adBottom;
    private List<Material> materials;
    private ExtraData extraData = new ExtraData();
    /**
     * A new body brings a fresh random reqID. YLAdRequest swaps in the body it sent, so reports
     * for a served ad carry that request's req_id.
     */
    private AdRequestBody adRequestBody = new AdRequestBody();
    /**
     * transient keeps these params out of Java serialization of the entity.
     */
    private transient ReportParams adReportParams = new ReportParams();
    private int expectWith;
    private int expectHeight;
    private boolean like;
    private int likeCount;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The source: the third party's alli once a bottom is set, else the SDK's own.
     */
    public int getAlli() {
        return adBottom != null ? adBottom.getAlli() : alli;
    }

    public String getLink() {
        return link;
    }

    public AdBottom getAdBottom() {
        return adBottom;
    }

    public void setAdBottom(AdBottom adBottom) {
        this.adBottom = adBottom;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public AdRequestBody getAdRequestBody() {
        return adRequestBody;
    }

    public void setAdRequestBody(AdRequestBody adRequestBody) {
        this.adRequestBody = adRequestBody;
    }

    public ReportParams getAdReportParams() {
        return adReportParams;
    }

    public void setExpectWith(int expectWith) {
        this.expectWith = expectWith;
    }

    public void setExpectHeight(int expectHeight) {
        this.expectHeight = expectHeight;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public static class Material {
        private String imgUrl;
        private String videoUrl;
        private String title;
        private String subTitle;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }

    /**
     * Touch points, times and sizes sent with the ad's reports.
     */
    public static class ReportParams {
        /**
         * AdReport sends the d*View fields with downTime as "down" and the u*View fields with
         * upTime as "up". For example, dViewX 12, dViewY 40 and downTime 1000 give "12,40,1000".
         */
        public int dScreenX, dScreenY, dViewX, dViewY, uScreenX, uScreenY, uViewX, uViewY;
        public long downTime, upTime, timeStamp;
        /**
         * with and height become the size parameter; for example, 720 and 1280 give "720x1280".
         */
        public int with, reqWith, height, reqHeight;
    }
}
