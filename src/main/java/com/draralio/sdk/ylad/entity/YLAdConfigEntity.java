/*
 * Maps the config reply. data carries the per-position ad list, the click and show overlay
 * configs, and the trade code, alli weight and feed_play values.
 */
package com.draralio.sdk.ylad.entity;

import java.util.List;

/**
 * Reply of the ad config endpoint.
 */
public class YLAdConfigEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * One AdPageConfig per page position.
         */
        private List<AdPageConfig> ad_list;
        /**
         * AdClickConfig.isEnable returns false for any position while its positions list is null.
         */
        private AdClickConfig adClickConfig;
        private AdShowConfig adShowConfig;
        private String alli_weight;
        private String tradeCode;
        private int feed_play;

        public List<AdPageConfig> getAd_list() {
            return ad_list;
        }

        public AdClickConfig getAdClickConfig() {
            return adClickConfig;
        }

        public AdShowConfig getAdShowConfig() {
            return adShowConfig;
        }

        public String getAlli_weight() {
            return alli_weight;
        }

        public String getTradeCode() {
            return tradeCode;
        }

        public int getFeed_play() {
            return feed_play;
        }
    }
}
