/*
 * Groups the ad constants under one class so slots are passed as YLAdConstants.AdName values
 * rather than as raw strings.
 */
package com.draralio.sdk.ylad.constant;

public class YLAdConstants {

    /**
     * Ad slots; value is the slot's position name in the ad config.
     */
    public enum AdName {
        FEED("feed"),
        FEED_VERTICAL("feed_vertical"),
        BANNER("banner"),
        EXPRESS_BANNER("express_banner"),
        VERTICAL_BOX("vertical_box"),
        VERTICAL_COOL("vertical_cool"),
        /**
         * The constant name and its value differ here; the value, not the name, is the position
         * name.
         */
        COLL("cool"),
        RELATE("relate"),
        PRE_PLAYER("pre_player"),
        POST_PLAYER("post_player"),
        PAUSE_PLAYER("pause_player"),
        MAGIC_CARD("magic_card"),
        MAGIC_VIDEO("magic_video"),
        /**
         * In the interstitial slots the value's word order is the reverse of the constant name, so
         * FEED_INTERSTITIAL goes by interstitial_feed.
         */
        FEED_INTERSTITIAL("interstitial_feed"),
        PLAYER_INTERSTITIAL("interstitial_player"),
        VERTICAL_INTERSTITIAL("interstitial_vertical"),
        H5_INTERSTITIAL("interstitial_h5");

        public final String value;

        AdName(String value) {
            this.value = value;
        }
    }
}
