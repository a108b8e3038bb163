/*
 * Binds one feed video row: initView runs once per holder, sizing the player area and applying
 * FeedConfig colours, drawables and visibility, and registering click targets. onBindViewHolder
 * fills the row from a MediaInfo. The presenter refreshes only parts of a row afterwards, through
 * upDateLikeInfo after a like toggle and through the payload overload for comment count changes.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.reprotlib.body.UserPage;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.view.AlbumViewBottom;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class YLFeedViewHolder extends BaseViewHolder<MediaInfo> {

    private TextView cpName;
    private TextView mediaTitle;
    private ImageView mediaCover;
    private TextView mediaTime;
    ImageView playIcon;
    private ImageView cpHeader;
    private TextView playCountTv;
    private View playCountDivide;
    private TextView videoFrom;
    private AlbumViewBottom bottomAlbum;
    /**
     * Public so that code outside the holder can reach the 16:9 area sized in initView.
     */
    public ViewGroup contentContainer;
    private ImageView imageLike;
    private TextView textLike;
    private TextView textComment;

    public YLFeedViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    protected void initView() {
        ViewGroup cpHeaderContainer = itemView.findViewById(R.id.layout_cp_header);
        cpName = itemView.findViewById(R.id.tv_cp_name);
        mediaTitle = itemView.findViewById(R.id.tv_media_title);
        mediaCover = itemView.findViewById(R.id.iv_media_cover);
        mediaTime = itemView.findViewById(R.id.tv_media_video_time);
        playCountTv = itemView.findViewById(R.id.tv_media_play_count);
        cpHeader = itemView.findViewById(R.id.iv_cp_head);
        videoFrom = itemView.findViewById(R.id.text_from);
        playCountDivide = itemView.findViewById(R.id.v_play_count_divide);
        imageLike = itemView.findViewById(R.id.ic_like);
        ImageView imageComment = itemView.findViewById(R.id.ic_comment);
        ImageView imageShare = itemView.findViewById(R.id.ic_share);
        textLike = itemView.findViewById(R.id.tv_like);
        textComment = itemView.findViewById(R.id.tv_comment);
        ViewGroup containerLike = itemView.findViewById(R.id.rl_like);
        View containerComment = itemView.findViewById(R.id.rl_comment);
        bottomAlbum = itemView.findViewById(R.id.album_bottom_view);
        playIcon = itemView.findViewById(R.id.iv_media_play);

        // FeedConfig values are read only here, so a later config change affects only newly
        // created holders.
        videoFrom.setTextColor(ContextCompat.getColor(videoFrom.getContext(), FeedConfig.getInstance().getTextFromColor()));
        cpName.setTextColor(ContextCompat.getColor(cpName.getContext(), FeedConfig.getInstance().getTextAuthorColor()));

        textLike.setTextColor(ContextCompat.getColor(textLike.getContext(), FeedConfig.getInstance().getTextNumColor()));
        textComment.setTextColor(ContextCompat.getColor(textComment.getContext(), FeedConfig.getInstance().getTextNumColor()));
        imageComment.setImageResource(FeedConfig.getInstance().getCommentDrawable());
        imageShare.setImageResource(FeedConfig.getInstance().getShareDrawable());
        bottomAlbum.setBackgroundColor(ContextCompat.getColor(textComment.getContext(), FeedConfig.getInstance().getAlbumBackgroundColor()));
        contentContainer = itemView.findViewById(R.id.layout_item_container);
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        // Both containers take the full screen width and a 16:9 height, e.g. 1080 wide gives 1080
        // * 9 / 16 = 607 after integer division.
        params.width = FSScreen.getScreenWidth(itemView.getContext());
        params.height = params.width * 9 / 16;
        contentContainer.setLayoutParams(params);
        View pContainer = itemView.findViewById(R.id.layout_content);
        ViewGroup.LayoutParams pparams = pContainer.getLayoutParams();
        pparams.width = FSScreen.getScreenWidth(itemView.getContext());
        pparams.height = pparams.width * 9 / 16;
        pContainer.setLayoutParams(pparams);

        cpHeader.setVisibility(FeedConfig.getInstance().showPlayerAvatar()?View.VISIBLE:View.GONE);
        // With avatar clicks disabled the header is still marked clickable but is not passed to
        // proxyClick.
        if(FeedConfig.getInstance().getAvatarClickable())
            proxyClick(cpHeaderContainer);
        else cpHeaderContainer.setClickable(true);
        // Like and share targets are passed to proxyClick only when shown, so hidden controls are
        // never registered.
        if(FeedConfig.getInstance().isLikeShow()){
            proxyClick(containerLike);
            containerLike.setVisibility(View.VISIBLE);
        }else containerLike.setVisibility(View.GONE);
        if(FeedConfig.getInstance().isShareShow()){
            proxyClick(imageShare);
            imageShare.setVisibility(View.VISIBLE);
        }else imageShare.setVisibility(View.GONE);
        // The comment entry appears only when the player's comment type value is at least
        // SHOW_COMMENT_LIST's.
        if(PlayerConfig.getInstance().getCommentType().getValue() >= CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue()){
            containerComment.setVisibility(View.VISIBLE);
            proxyClick(containerComment);
        }else containerComment.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List dataList) {
        mediaTitle.setText(data.getTitle());
        ImageLoader.loadWithDefault(mediaCover, data.getImage(), R.drawable.yl_ui_bg_video_place_holder);
        mediaTime.setText(FSString.formatDuration(data.getDuration()));
        // The play count and its divider are hidden on every bind, whatever the data holds.
        playCountDivide.setVisibility(View.GONE);
        playCountTv.setVisibility(View.GONE);
        // A provider without an id or name hides the name and puts back the default avatar.
        if (data.getProvider() == null || TextUtils.isEmpty(data.getProvider().getId()) || TextUtils.isEmpty(data.getProvider().getName())) {
            cpName.setVisibility(View.GONE);
            ImageLoader.loadCpRound(cpHeader, null);
        } else {
            cpName.setVisibility(View.VISIBLE);
            cpName.setText(data.getProvider().getName());
            ImageLoader.loadCpRound(cpHeader, data.getProvider().getAvatar());
        }
        // The same like logic appears in upDateLikeInfo; both must stay in step so a toggle and a
        // rebind look alike.
        if (data.isLike()) {
            imageLike.setImageResource(FeedConfig.getInstance().getLikeDrawable());
        } else {
            imageLike.setImageResource(FeedConfig.getInstance().getUnLikeDrawable());
        }
        textLike.setText(YLMathUtil.toRoundString(data.getLike_num()));
        textComment.setText(YLMathUtil.toRoundString(data.getComment_num()));
        if (data.getAlbumInfo() != null) {
            bottomAlbum.setVisibility(View.VISIBLE);
            bottomAlbum.setAlbumTitle(data.getAlbumInfo().getDisplay());
            bottomAlbum.loadIcon(data.getAlbumInfo().getIcon());
            // Sent on every bind of an item with album info, so rebinding the same row while
            // scrolling reports it again.
            ReporterEngine.instance().reportAlbumEvent(UserPage.PPLAY, UserEvent.ALBUM_SHOW, data.getAlbumInfo().getAlbum_id(), data.getVideo_id(), data.getAlbumInfo().getOrder_num());

        } else {
            bottomAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter after a like toggle; it touches only the like icon and count.
     */
    public void upDateLikeInfo(MediaInfo data) {
        if (data.isLike()) {
            imageLike.setImageResource(FeedConfig.getInstance().getLikeDrawable());
        } else {
            imageLike.setImageResource(FeedConfig.getInstance().getUnLikeDrawable());
        }
        textLike.setText(YLMathUtil.toRoundString(data.getLike_num()));
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> list, List<Object> payloads) {
        // Only the first payload is read, and only Integer ids are handled; an empty or null list
        // changes nothing here.
        if(payloads!=null && payloads.size() > 0){
            Object payload = payloads.get(0);
            if(payload instanceof Integer){
                int id = (int) payload;
                // A like payload currently leaves the row unchanged; like changes go through
                // upDateLikeInfo.
                if(id == R.id.yl_payload_like){

                }else if(id == R.id.yl_payload_comment){
                    // Refreshes only the comment count text, e.g. after onCommentAdd increments
                    // it.
                    textComment.setText(YLMathUtil.toRoundString(data.getComment_num()));
                }
            }
        }
    }
}
