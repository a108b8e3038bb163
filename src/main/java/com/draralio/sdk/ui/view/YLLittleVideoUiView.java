/*
 * Builds the controls drawn over one little video and fills them from a MediaInfo. The view sets
 * no click listeners itself. Its accessors hand the avatar, follow, like, comment, share, relate
 * and gesture views to the owner, which wires the clicks. updateUserInfo sets every field for a
 * new video. setLike, the two count setters and updateFollow let the owner change one part, for
 * example after a like.
 */
package com.draralio.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.uibase.ui.widget.LikeView;
import com.draralio.sdk.uibase.util.ImageLoader;

/**
 * The overlay of one little video: provider, title and the like / comment / share / relate column.
 */
public class YLLittleVideoUiView extends FrameLayout {

    private final ImageView avatar;
    private final ImageView follow;
    private final View like;
    private final ImageView likeIcon;
    private final TextView likeCount;
    private final View comment;
    private final TextView commentCount;
    private final View share;
    private final View relate;
    private final LikeView gesture;
    private final TextView name;
    private final TextView title;
    private final ViewGroup verticalContainer;

    public YLLittleVideoUiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so each findViewById below searches it. Every
        // field is final and set only here.
        inflate(context, R.layout.yl_little_ui_view, this);
        avatar = findViewById(R.id.ic_head);
        follow = findViewById(R.id.iv_follow);
        like = findViewById(R.id.ll_like);
        likeIcon = findViewById(R.id.little_like_icon);
        likeCount = findViewById(R.id.little_like_count);
        comment = findViewById(R.id.ll_comment);
        commentCount = findViewById(R.id.little_comment_count);
        share = findViewById(R.id.ll_share);
        relate = findViewById(R.id.ll_relate);
        gesture = findViewById(R.id.little_gesture);
        name = findViewById(R.id.little_cp_name);
        title = findViewById(R.id.little_title);
        verticalContainer = findViewById(R.id.little_vertical_container);
    }

    public View relateView() {
        return relate;
    }

    public View avatarView() {
        return avatar;
    }

    public View followView() {
        return follow;
    }

    public View likeView() {
        return like;
    }

    public View shareView() {
        return share;
    }

    public View commentView() {
        return comment;
    }

    public View likeGestureView() {
        return gesture;
    }

    /** Taps on the video area: one tap and a double tap (which likes). */
    public void setLikeGestureListener(LikeView.OnGestureListener listener) {
        gesture.setOnGestureListener(listener);
    }

    public void updateUserInfo(MediaInfo info) {
        title.setText(info.getTitle());
        // Without a provider, the name and avatar keep their earlier values, which on a reused
        // view may belong to another video.
        if (info.getProvider() != null) {
            name.setText("@" + info.getProvider().getName());
            ImageLoader.loadCpRound(avatar, info.getProvider().getAvatar());
        }
        setLike(info.isLike());
        setLikeCount(info.getLike_num());
        setCommentCount(info.getComment_num());
        // The follow button shows only when all four conditions hold: the config enables it, the
        // user is logged in, the provider is known and not yet followed. For example, a logged-out
        // user never sees it.
        updateFollow(LittleVideoConfig.getInstance().getFollowShow() && YLUser.getInstance().isLogin()
                && info.getProvider() != null && !info.getProvider().isFollowd());
    }

    public ViewGroup getVerticalContainer() {
        return verticalContainer;
    }

    public void setLike(boolean isLike) {
        // The like state is carried as the icon's selected flag, so the icon's drawable decides
        // how "liked" looks.
        likeIcon.setSelected(isLike);
    }

    public void setLikeCount(int count) {
        // The count is shown through YLMathUtil.toRoundString rather than as the raw number.
        likeCount.setText(YLMathUtil.toRoundString(count));
    }

    public void setCommentCount(int count) {
        commentCount.setText(YLMathUtil.toRoundString(count));
    }

    public void updateFollow(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes up no space.
        follow.setVisibility(show ? VISIBLE : GONE);
    }
}
