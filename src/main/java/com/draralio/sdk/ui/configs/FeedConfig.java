/*
 * Process-wide settings for the feed and video pages, held in one singleton created with the
 * class. Display flags are written through package-private setters that YLUIConfig calls, and the
 * pages read them through public getters; host callbacks are stored here and handed out the same
 * way. jump opens a video. It gives the host's item click listener the first chance, and otherwise
 * starts the video page by class name, passing the media info and a show-comment flag. The color
 * and drawable getters return fixed resource ids.
 */
package com.draralio.sdk.ui.configs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;

/**
 * Feed and video page settings, and the host's callbacks.
 */
public class FeedConfig {

    /**
     * Returning false lets jump go on to open the SDK's own video page.
     */
    public interface OnItemClickListener {
        /** @return true when the host handled the click */
        boolean onItemClick(Context context, MediaInfo info);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }

    /**
     * Reused by LittleVideoConfig; when onCommentShow returns true, YLLittleVideoFragment opens no
     * CommentDialog of its own.
     */
    public interface CommentCallback {
        void onCommentClick(String videoId);

        /** @return true when the host shows the comments itself */
        boolean onCommentShow(String videoId);

        void onCommentHide(String videoId);
    }

    public interface LikeCallback {
        void onLike(String videoId, boolean like);
    }

    public interface OnRelateVideoListener {
        void onRelateClick(String videoId);
    }

    public interface ShareCallback {
        void onShare(Context context, MediaInfo info);
    }

    /**
     * Created when the class loads, so getInstance never returns null, and every setter acts on
     * this one shared object.
     */
    private static final FeedConfig INSTANCE = new FeedConfig();

    /** 0 opens the video page, 1 plays in the feed. */
    private int playerStyle = 1;
    /**
     * By default follow, like and share are shown and avatars are clickable; feed autoplay stays
     * off until YLUIConfig.feedPlayAuto turns it on.
     */
    private boolean followShow = true;
    private boolean feedPlayAuto = false;
    private boolean likeShow = true;
    private boolean shareShow = true;
    private boolean avatarClickable = true;
    private OnItemClickListener onItemClickListener;
    private OnAvatarClickListener onAvatarClickListener;
    private CommentCallback commentCallback;
    private LikeCallback likeCallback;
    private OnRelateVideoListener onRelateVideoListener;
    private ShareCallback shareCallback;

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    /** Opens a video: the host's item click listener first, else the SDK's video page. */
    public static void jump(Context context, MediaInfo info) {
        // Passes showComment false, so the page opens without asking for its comment list.
        jump(context, info, false);
    }

    public static void jump(Context context, MediaInfo info, boolean showComment) {
        // A null context or null info returns before the host listener is asked.
        if (context == null || info == null) return;
        OnItemClickListener listener = INSTANCE.onItemClickListener;
        // The listener is asked before the intent is built; a true result ends the call here and
        // the SDK page is not started.
        if (listener != null && listener.onItemClick(context, info)) return;
        // by name: the video page is in the screens' package
        Intent intent = new Intent().setClassName(context, "com.draralio.sdk.ui.video.VideoActivity");
        intent.putExtra("data", info);
        intent.putExtra("show_comment", showComment);
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public int getPlayerStyle() {
        return playerStyle;
    }

    /**
     * Public, unlike the other setters here, so hosts can switch between the video page (0) and
     * in-feed play (1) directly.
     */
    public void setPlayerStyle(int playerStyle) {
        this.playerStyle = playerStyle;
    }

    /**
     * Package-private; hosts reach it through YLUIConfig.followAvailable, which sets the
     * little-video flag at the same time.
     */
    void setFollowShow(boolean followShow) {
        this.followShow = followShow;
    }

    public boolean getFollowShow() {
        return followShow;
    }

    /**
     * Fixed to true; no setting changes it.
     */
    public boolean isSwipeRefreshEnable() {
        return true;
    }

    void setFeedPlayAuto(boolean feedPlayAuto) {
        this.feedPlayAuto = feedPlayAuto;
    }

    public boolean getFeedPlayAuto() {
        return feedPlayAuto;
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

    void setAvatarClickable(boolean avatarClickable) {
        this.avatarClickable = avatarClickable;
    }

    public boolean getAvatarClickable() {
        return avatarClickable;
    }

    public boolean showPlayerAvatar() {
        return true;
    }

    /**
     * Without a share callback, sharing does nothing.
     */
    public void onShare(Context context, MediaInfo info) {
        if (shareCallback != null) shareCallback.onShare(context, info);
    }

    public OnAvatarClickListener getOnAvatarClickListener() {
        return onAvatarClickListener;
    }

    public CommentCallback getCommentCallback() {
        return commentCallback;
    }

    public LikeCallback getLikeCallback() {
        return likeCallback;
    }

    public OnRelateVideoListener getOnRelateVideoListener() {
        return onRelateVideoListener;
    }

    /**
     * These return resource ids, not color or drawable values; callers resolve them through a
     * Context.
     */
    public @ColorRes int getFeedBackgroundColor() {
        return R.color.yl_base_feed_bg;
    }

    public @ColorRes int getTextFromColor() {
        return R.color.yl_base_text_from;
    }

    public @ColorRes int getTextAuthorColor() {
        return R.color.yl_base_text_author;
    }

    public @ColorRes int getTextNumColor() {
        return R.color.yl_base_text_num;
    }

    public @ColorRes int getAlbumBackgroundColor() {
        return R.color.yl_base_album_bg;
    }

    public @DrawableRes int getCommentDrawable() {
        return R.drawable.yl_base_ic_comment;
    }

    public @DrawableRes int getShareDrawable() {
        return R.drawable.yl_base_ic_share;
    }

    public @DrawableRes int getLikeDrawable() {
        return R.drawable.yl_base_ic_like;
    }

    public @DrawableRes int getUnLikeDrawable() {
        return R.drawable.yl_base_ic_unlike;
    }
}
