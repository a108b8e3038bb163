/*
 * Fluent entry point through which the host configures the SDK pages. Each method writes one
 * setting into FeedConfig, LittleVideoConfig, PlayerConfig or a field of its own, then returns
 * this so calls can be chained. Pages read the stored values when they query them, so a change
 * reaches every read made after it.
 */
package com.draralio.sdk.ui.configs;

import androidx.annotation.ColorRes;

import com.draralio.sdk.ui.R;

/**
 * The host's one place to configure the SDK pages; each setting goes to the page config that
 * reads it.
 */
public class YLUIConfig {

    private static final YLUIConfig INSTANCE = new YLUIConfig();

    private boolean littleShowGuide;
    private boolean followChannelAvailable;
    private int littleTitleBottom;
    private int videoSurfaceModel;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The little* methods write into LittleVideoConfig; the video* methods write into FeedConfig
     * or PlayerConfig.
     */
    public YLUIConfig littleLikeShow(boolean show) {
        LittleVideoConfig.getInstance().setLikeShow(show);
        return this;
    }

    public YLUIConfig littleShareShow(boolean show) {
        LittleVideoConfig.getInstance().setShareShow(show);
        return this;
    }

    public YLUIConfig littleShowGuide(boolean show) {
        littleShowGuide = show;
        return this;
    }

    public YLUIConfig littleComment(CommentConfig.CommentType type) {
        LittleVideoConfig.getInstance().setCommentType(type);
        return this;
    }

    /**
     * Goes to PlayerConfig, whose value CommentUtil.check reads.
     */
    public YLUIConfig videoComment(CommentConfig.CommentType type) {
        PlayerConfig.getInstance().setCommentType(type);
        return this;
    }

    /**
     * The video page's like and share flags are stored in FeedConfig, not PlayerConfig.
     */
    public YLUIConfig videoLikeShow(boolean show) {
        FeedConfig.getInstance().setLikeShow(show);
        return this;
    }

    public YLUIConfig videoShareShow(boolean show) {
        FeedConfig.getInstance().setShareShow(show);
        return this;
    }

    /** Follow buttons on the feed, video and little-video pages. */
    public YLUIConfig followAvailable(boolean available) {
        FeedConfig.getInstance().setFollowShow(available);
        LittleVideoConfig.getInstance().setFollowShow(available);
        return this;
    }

    public YLUIConfig followChannelAvailable(boolean available) {
        followChannelAvailable = available;
        return this;
    }

    public YLUIConfig feedAvatarClickable(boolean clickable) {
        FeedConfig.getInstance().setAvatarClickable(clickable);
        return this;
    }

    public YLUIConfig setLittleTitleBottom(int bottom) {
        littleTitleBottom = bottom;
        return this;
    }

    public YLUIConfig feedPlayAuto(boolean auto) {
        FeedConfig.getInstance().setFeedPlayAuto(auto);
        return this;
    }

    public YLUIConfig setVideoSurfaceModel(int model) {
        videoSurfaceModel = model;
        return this;
    }

    /**
     * Fixed resource ids, not color values.
     */
    public @ColorRes int getCpHeadBackColor() {
        return R.color.yl_base_cp_head_bg;
    }

    public @ColorRes int getCpContentColor() {
        return R.color.yl_base_cp_content_bg;
    }

    public @ColorRes int getCpAuthorColor() {
        return R.color.yl_base_cp_author;
    }

    public @ColorRes int getCpDescColor() {
        return R.color.yl_base_cp_desc;
    }
}
