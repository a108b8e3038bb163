/*
 * Row for one related video: title, rounded cover, provider name and duration. The constructor
 * sizes the cover from screen width and parent padding; onBindViewHolder fills the text and image
 * for each MediaInfo, and the public fields give outside code the views, including the player
 * container.
 */
package com.draralio.sdk.ui.video.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.uibase.util.UiUtil;

import java.util.List;

public class VideoItemHolder extends BaseViewHolder<MediaInfo> {

    public ImageView mMediaCoverIv, mCpHeaderIv;
    public TextView mMediaTitleTv, mCpNameTv, videoTime;
    public ViewGroup mPlayerLayout;

    private ViewGroup parent;

    public VideoItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_media_detail);
        int lp = 0, rp = 0;
        if (parent != null) {
            lp = parent.getPaddingLeft();
            rp = parent.getPaddingRight();
        }
        // Cover is 35% of screen width less parent side padding, at 16:9; e.g. width 1080 with 30
        // padding each side gives 1020, cover width 357 and height 357*9/16 = 200 after integer
        // division. A null parent subtracts no padding.
        double width = FSScreen.getScreenWidth(itemView.getContext()) - lp - rp;
        int mediaWidth = (int) (width * 0.35);
        int mediaHeight = mediaWidth * 9 / 16;
        // mMediaCoverIv is used right after super, so this relies on initView having run inside
        // the super constructor; giving these fields initializers would reset them to null after
        // that and break this.
        ViewGroup.LayoutParams coverLp = mMediaCoverIv.getLayoutParams();
        coverLp.width = mediaWidth;
        coverLp.height = mediaHeight;
        mMediaCoverIv.setLayoutParams(coverLp);
    }

    @Override
    protected void initView() {
        mCpNameTv = itemView.findViewById(R.id.tv_cp_name);
        mMediaTitleTv = itemView.findViewById(R.id.tv_media_title);
        mMediaCoverIv = itemView.findViewById(R.id.iv_media_cover);
        mCpHeaderIv = itemView.findViewById(R.id.iv_cp_head);
        mPlayerLayout = itemView.findViewById(R.id.layout_player);
        videoTime = itemView.findViewById(R.id.tv_video_time);
    }


    @Override
    public void onBindViewHolder(MediaInfo data, List<MediaInfo> mediaList) {
        if (data == null) return;
        mMediaTitleTv.setText(data.getTitle());
        ImageLoader.loadRound(mMediaCoverIv, data.getImage(), UiUtil.dip2px(mMediaCoverIv.getContext(),5), R.drawable.yl_ui_bg_video_place_holder);
        // Provider name shows only when the provider has both a non-empty id and a non-empty name.
        if (data.getProvider() != null
                && !TextUtils.isEmpty(data.getProvider().getId())
                && !TextUtils.isEmpty(data.getProvider().getName())) {
            mCpNameTv.setVisibility(View.VISIBLE);
            mCpNameTv.setText(data.getProvider().getName());
        } else {
            mCpNameTv.setVisibility(View.GONE);
        }

        videoTime.setText(FSString.formatDuration(data.getDuration()));
    }

}
