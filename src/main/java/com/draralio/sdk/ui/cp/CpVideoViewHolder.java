/*
 * Builds and binds grid cells for a provider's videos, sizing each cover from the screen width and
 * showing its like count. Each inner holder registers a cache listener when it is created and
 * keeps the MediaInfo bound last. A change to that video in MemoryCache then updates the stored
 * counts and the visible text. setUgc chooses between a stretched cover with a placeholder and a
 * fitted cover with a blurred copy.
 */
package com.draralio.sdk.ui.cp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.CacheListener;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.MemoryCache;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.util.ImageLoader;

/**
 * CP 视频相关视图
 */
public class CpVideoViewHolder extends ItemViewHolder<MediaInfo, CpVideoViewHolder.InnerViewHolder> {


    /**
     * Defaults to the UGC branch until setUgc(false) is called; the value is read at each bind.
     */
    private boolean isUgc = true;

    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.yl_cpdetail_holder, null);
        InnerViewHolder viewHolder = new InnerViewHolder(view);
        // 添加缓存
        MemoryCache.getInstance().addListener(viewHolder.cacheListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position, MediaInfo mediaInfo) {
        if (mediaInfo == null) return;
        holder.mediaInfo = mediaInfo;

        ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
        int width = FSScreen.getScreenWidth(holder.cover.getContext());

        // Each cover is a third of the screen wide and 1.46 times that tall, e.g. 1080 px gives
        // 360 by 525 after the int cast.
        params.width = width / 3;
        params.height = (int) (params.width * 1.46);

        holder.cover.setLayoutParams(params);
        // coverBlur gets the same size as cover.
        holder.coverBlur.setLayoutParams(params);

        holder.likeCount.setText(YLMathUtil.toRoundString(mediaInfo.getLike_num()));




        // Non-UGC covers keep their aspect ratio with FIT_CENTER, and coverBlur receives a blurred
        // copy of the same image; the UGC branch stretches the cover and does not load coverBlur.
        if (!isUgc) {

            ImageLoader.load(holder.cover, mediaInfo.getImage());
            ImageLoader.loadBlur(holder.coverBlur, mediaInfo.getImage(), 10, 1);
            holder.cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {

            holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadWithDefault(holder.cover, mediaInfo.getImage(), R.drawable.yl_ui_bg_video_place_holder_vertical);

        }

    }


    public void setUgc(boolean ugc) {
        isUgc = ugc;
    }

    public class InnerViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public ImageView coverBlur;
        public TextView likeCount;

        public MediaInfo mediaInfo; // 保存信息，为了改变缓存中的值

        public InnerViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.cover);
            likeCount = itemView.findViewById(R.id.tv_like_count);
            coverBlur = itemView.findViewById(R.id.iv_cover_blur);
        }

        private CacheListener cacheListener = new CacheListener() {
            @Override
            public void onCacheMediaChange(MediaInfo cacheMedia) {
                // Matching is by video id, so a cached change to the same video refreshes this row
                // whatever object it came from.
                if (mediaInfo != null && TextUtils.equals(cacheMedia.getVideo_id(), mediaInfo.getVideo_id())) {
                    mediaInfo.setLike_num(cacheMedia.getLike_num());
                    mediaInfo.setIsLike(cacheMedia.getIsLike());
                    likeCount.setText(YLMathUtil.toRoundString(mediaInfo.getLike_num()));
                }
            }
        };
    }
}
