/*
 * Singleton with the video page's comment level, set through YLUIConfig.videoComment, and a getter
 * for a share callback.
 */
package com.draralio.sdk.ui.configs;

/**
 * Video page settings.
 */
public class PlayerConfig {

    private static final PlayerConfig INSTANCE = new PlayerConfig();

    /**
     * CommentUtil.check compares this value's number against a threshold to show or hide comment
     * views.
     */
    private CommentConfig.CommentType commentType = CommentConfig.CommentType.SHOW_COMMENT_LIST;
    private FeedConfig.ShareCallback shareCallback;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    void setCommentType(CommentConfig.CommentType commentType) {
        this.commentType = commentType;
    }

    public CommentConfig.CommentType getCommentType() {
        return commentType;
    }

    public FeedConfig.ShareCallback getShareCallback() {
        return shareCallback;
    }
}
