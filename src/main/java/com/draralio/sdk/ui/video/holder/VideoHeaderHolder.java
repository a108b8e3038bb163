/*
 * Header row above a video's related list, showing title, provider, like count and action entries.
 * The layout is chosen once, at construction, from feed, player and comment configuration;
 * initView then passes each shown action to proxyClick, and onClick hands the view and
 * viewHolderPosition to the OnHeadClickListener. Outside code pushes content through updateCpInfo
 * and updateFollow and can reach the two containers it exposes, while onBindViewHolder does
 * nothing.
 */
package com.draralio.sdk.ui.video.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.CommentUtil;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class VideoHeaderHolder extends BaseViewHolder<Object> {
    private TextView mTvTitle;
    private TextView mTvCp, mTvPraise;
    private ImageView mIvPraise, mCpImage;
    private Button btFollow;
    private OnHeadClickListener listener;
    private ViewGroup bannerContainer, coolContainer;

    public VideoHeaderHolder(Context context, ViewGroup parent) {
        super(context, parent, getLayoutId());
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static because it is evaluated as an argument to super, before the instance exists. Counts
     * enabled actions (like, share, comment type above zero); only all three keep the full header,
     * otherwise header2 is used, e.g. like and share on with comment type 0 gives 2 and header2.
     */
    private static int getLayoutId() {
        int layoutId = R.layout.yl_activity_video_header;
        int size = 0;
        if (FeedConfig.getInstance().isLikeShow()) {
            size++;
        }
        if (FeedConfig.getInstance().isShareShow()) {
            size++;
        }
        if (PlayerConfig.getInstance().getCommentType().getValue() > 0) {
            size++;
        }
        if (size < 3) {
            layoutId = R.layout.yl_activity_video_header2;
        }
        return layoutId;
    }

    @Override
    protected void initView() {
        coolContainer = itemView.findViewById(R.id.image_cool_ad);
        bannerContainer = itemView.findViewById(R.id.ui_banner);
        mTvTitle = itemView.findViewById(R.id.ui_video_title);
        mTvCp = itemView.findViewById(R.id.ui_video_cp_name);
        mCpImage = itemView.findViewById(R.id.ui_video_cp_h);
        btFollow = itemView.findViewById(R.id.bt_video_follow);
        mTvPraise = itemView.findViewById(R.id.tv_video_praise);
        mIvPraise = itemView.findViewById(R.id.iv_video_praise);
        proxyClick(btFollow);
        // Avatar visibility follows config, but it is passed to proxyClick only when avatar
        // clicking is enabled.
        mCpImage.setVisibility(FeedConfig.getInstance().showPlayerAvatar() ? View.VISIBLE : View.GONE);
        if (FeedConfig.getInstance().getAvatarClickable()) {
            proxyClick(mCpImage);
        }

        View v = itemView.findViewById(R.id.layout_comment);
        // The comment entry is always passed to proxyClick; its state comes from CommentUtil.check
        // against the show-comment-list type.
        CommentUtil.check(v, CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue());
        proxyClick(v);

        v = itemView.findViewById(R.id.layout_praise);
        // Like and share entries are hidden and never passed to proxyClick when disabled in
        // config.
        if (FeedConfig.getInstance().isLikeShow()) {
            v.setVisibility(View.VISIBLE);
            proxyClick(v);
        } else {
            v.setVisibility(View.GONE);
        }

        v = itemView.findViewById(R.id.layout_share);
        if (FeedConfig.getInstance().isShareShow()) {
            v.setVisibility(View.VISIBLE);
            proxyClick(v);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    public void updateCpInfo(MediaInfo data) {
        // A null media leaves the header untouched; a null or empty title becomes an empty string.
        if (data == null) return;
        mTvTitle.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        if (data.getProvider() != null) {
            mTvCp.setVisibility(View.VISIBLE);
            mTvCp.setText(TextUtils.isEmpty(data.getProvider().getName()) ? "" : data.getProvider().getName());
            // Visibility is reapplied here because a previous call without a provider hid the
            // avatar.
            mCpImage.setVisibility(FeedConfig.getInstance().showPlayerAvatar() ? View.VISIBLE : View.GONE);
            ImageLoader.loadCpRound(mCpImage, data.getProvider().getAvatar());
        } else {
            mTvCp.setText("");
            mTvCp.setVisibility(View.GONE);
            mCpImage.setVisibility(View.GONE);
        }

        mTvPraise.setText(YLMathUtil.toRoundString(data.getLike_num()));

        if (data.isLike()) {
            mIvPraise.setImageResource(R.drawable.yl_ui_ic_video_praised);
        } else {
            mIvPraise.setImageResource(R.drawable.yl_ui_ic_video_praise);
        }

    }

    public void updateFollow(Provider provider) {
        // Follow button shows only for a logged-in user, with follow display enabled, a provider
        // present, and that provider not yet followed.
        if (!YLUser.getInstance().isLogin() || !FeedConfig.getInstance().getFollowShow() || provider == null) {
            btFollow.setVisibility(View.GONE);
        } else if (!provider.isFollowd()) {
            btFollow.setVisibility(View.VISIBLE);
        } else {
            btFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v, viewHolderPosition);
        }
    }

    @Override
    public void onBindViewHolder(Object data, List<Object> dataList) {

    }

    /**
     * Containers found in initView, handed out for callers to populate.
     */
    public ViewGroup getCoolContainer() {
        return coolContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
