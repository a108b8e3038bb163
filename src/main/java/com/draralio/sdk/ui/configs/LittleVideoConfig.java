/*
 * Singleton holding the little-video page's display flags, comment level and host callbacks. The
 * flags and the comment type change only through package-private setters, which YLUIConfig calls,
 * and pages read them through public getters. The callback fields reuse the interfaces declared in
 * FeedConfig.
 */
package com.draralio.sdk.ui.configs;

/**
 * Little-video page settings; the callbacks are the feed's types.
 */
public class LittleVideoConfig {

    private static final LittleVideoConfig INSTANCE = new LittleVideoConfig();

    private boolean likeShow = true;
    private boolean shareShow = true;
    private boolean followShow = true;
    /**
     * Defaults to showing the full comment list; YLLittleVideoFragment passes this value's number
     * to CommentDialog.
     */
    private CommentConfig.CommentType commentType = CommentConfig.CommentType.SHOW_COMMENT_LIST;
    private FeedConfig.OnAvatarClickListener onAvatarClickListener;
    private FeedConfig.ShareCallback shareCallback;
    private FeedConfig.LikeCallback likeCallback;
    /**
     * When it is set and its onCommentShow returns true, YLLittleVideoFragment opens no
     * CommentDialog.
     */
    private FeedConfig.CommentCallback commentCallback;

    public static LittleVideoConfig getInstance() {
        return INSTANCE;
    }

    public FeedConfig.OnAvatarClickListener getOnAvatarClickListener() {
        return onAvatarClickListener;
    }

    public FeedConfig.ShareCallback getShareCallback() {
        return shareCallback;
    }

    public FeedConfig.LikeCallback getLikeCallback() {
        return likeCallback;
    }

    public FeedConfig.CommentCallback getCommentCallback() {
        return commentCallback;
    }

    public boolean showPlayerAvatar() {
        return true;
    }

    void setLikeShow(boolean likeShow) {
        this.likeShow = likeShow;
    }

    public boolean isLikeShow() {
        return likeShow;
    }

    void setShareShow(boolean shareShow) {
        this.shareShow = shareShow;
    }

    public boolean isShareShow() {
        return shareShow;
    }

    void setCommentType(CommentConfig.CommentType commentType) {
        this.commentType = commentType;
    }

    public CommentConfig.CommentType getCommentType() {
        return commentType;
    }

    /**
     * YLUIConfig.followAvailable sets this together with FeedConfig's follow flag.
     */
    void setFollowShow(boolean followShow) {
        this.followShow = followShow;
    }

    public boolean getFollowShow() {
        return followShow;
    }
}
