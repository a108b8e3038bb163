/*
 * Serializable set of everything the little-video pager needs at launch: the starting list, the
 * video to open on, the list source type and the paging state. Setters return this for chaining.
 * Package-private fields such as extra are written directly within the package, as openTopicPage
 * does with the topic list. Because the object travels as a Serializable in a bundle, each value
 * stored in its fields has to be serializable too.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.data.entity.MediaInfo;

import java.io.Serializable;
import java.util.List;

/**
 * What the little-video pager opens with; passed as the fragment argument "page_config".
 */
public class LittlePageConfig implements Serializable {
    /**
     * Null when the pager starts without a preset list; newInstance fills it from the preloaded
     * feed page.
     */
    List<MediaInfo> mediaList;
    String nowVideoId;
    boolean showTopContainer;
    int albumViewState = 2;
    YLLittleType littleType = YLLittleType.LITTLE_VIDEO;
    boolean adEnable = true;
    /**
     * Extra data that depends on the type; the topic pager receives the topic list here.
     */
    Serializable extra;
    public String cpId;
    /**
     * Page the paging models go on from: search adds one before each request, the CP list sends it
     * as is.
     */
    public int nowPage;
    public int videoType = 2;
    public String keyword;
    /**
     * Package-private, but set from outside through setNowPosition.
     */
    int nowPosition;

    public LittlePageConfig setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public LittlePageConfig setNowPage(int nowPage) {
        this.nowPage = nowPage;
        return this;
    }

    public LittlePageConfig setLittleType(YLLittleType littleType) {
        this.littleType = littleType;
        return this;
    }

    public LittlePageConfig setMediaList(List<MediaInfo> mediaList) {
        this.mediaList = mediaList;
        return this;
    }

    public LittlePageConfig setNowVideoId(String nowVideoId) {
        this.nowVideoId = nowVideoId;
        return this;
    }

    public LittlePageConfig setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
        return this;
    }

    public LittlePageConfig setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public LittlePageConfig setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public LittlePageConfig setAlbumViewState(int albumViewState) {
        this.albumViewState = albumViewState;
        return this;
    }

    public LittlePageConfig setNowPosition(int nowPosition) {
        this.nowPosition = nowPosition;
        return this;
    }
}
