/*
 * Holds one position's ad settings as read from config: the ad ids to ask for, the third-party
 * fallback as raw JSON, and where ads go. YLAdManager places the first ad at first_pos and then
 * one after every interval_num items.
 */
package com.draralio.sdk.ylad.entity;

import java.util.List;

/**
 * Ad config of one page position (an entry of ad_list). sdk_bottom and mark_pos are JSON strings.
 */
public class AdPageConfig {
    private String position;
    /**
     * Starts as an empty string rather than null.
     */
    private String channel_id = "";
    private List<String> ad_ids;
    private String sdk_bottom;
    private String mark_pos;
    private int first_pos;
    private int interval_num;

    public String getPosition() {
        return position;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public List<String> getAd_ids() {
        return ad_ids;
    }

    public String getSdk_bottom() {
        return sdk_bottom;
    }

    public void setSdk_bottom(String sdk_bottom) {
        this.sdk_bottom = sdk_bottom;
    }

    public String getMark_pos() {
        return mark_pos;
    }

    public int getFirst_pos() {
        return first_pos;
    }

    public int getInterval_num() {
        return interval_num;
    }
}
