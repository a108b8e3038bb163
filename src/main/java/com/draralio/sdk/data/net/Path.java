/*
 * Lists API endpoint paths; Urls prefixes each one with the host and a service segment.
 */
package com.draralio.sdk.data.net;

/** Paths of the API, relative to the base that Urls gives. */
public enum Path {
    VIDEO_FEED("/video/feed"),
    VIDEO_CHANNEL("/video/channel"),
    VIDEO_UGC_FEED("/video/ugc_feed"),
    VIDEO_TOPIC("/video/topic"),
    VIDEO_CP_VIDEO("/video/cp_video"),
    VIDEO_CP_INFO("/video/cp_info"),
    VIDEO_DETAIL("/video/detail"),
    VIDEO_RELATE("/video/relate"),
    VIDEO_UGC_ALBUM("/video/ugc_album"),
    VIDEO_SEARCH("/video/search"),
    COMMU_USER_CHECK_FOLLOW("/commu/user/check_follow"),
    COMMU_USER_FOLLOW("/commu/user/follow"),
    LIKE_UGC_VIDEO("/like/ugc_video"),
    CHECK_UGC_LIKE("/like/check_ugc"),
    COMMENT_COMMENT_LIST("/comment/list"),
    COMMENT_COMMENT_ADD("/comment/add"),
    VIDEO_AD_CONFIG("/ad/config"),
    VIDEO_AD_REQUEST("/ad/request"),
    REPORT("/report");

    private final String path;

    Path(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
