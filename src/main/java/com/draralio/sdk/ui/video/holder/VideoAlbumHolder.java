/*
 * Row showing one album episode: initView applies fixed translucent backgrounds and a gray heart
 * icon, and passes the whole row to proxyClick. Content is filled only by updateAlbumInfo, called
 * from outside, while onBindViewHolder does nothing. Clicks go to onClick, which reports the view
 * and viewHolderPosition to the OnHeadClickListener set through setOnHeadClickListener.
 */
package com.draralio.sdk.ui.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class VideoAlbumHolder extends BaseViewHolder<Object> {
    private OnHeadClickListener clickListener;

    public VideoAlbumHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_activity_video_album);
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void initView() {
        // Both backgrounds use the same gray; the content area has the higher alpha, so it reads
        // darker than the row behind it.
        itemView.findViewById(R.id.album_content).setBackgroundColor(Color.parseColor("#44999999"));
        itemView.findViewById(R.id.item_root).setBackgroundColor(Color.parseColor("#22999999"));
        ImageView itemHeart = itemView.findViewById(R.id.img_item_heart);
        itemHeart.setImageResource(R.drawable.yl_icon_herat_gry);
        proxyClick(itemView);
    }

    public void updateAlbumInfo(MediaInfo data) {
        // Nothing is updated without both the media and its album info, so the row keeps whatever
        // it showed before.
        if (data != null && data.getAlbumInfo() != null) {
            TextView header = itemView.findViewById(R.id.text_album_title);
            header.setTextColor(itemView.getResources().getColor(R.color.yl_color_3));
            header.setText(data.getAlbumInfo().getDisplay());

            ImageView headerImg = itemView.findViewById(R.id.img_album_item);
            ViewGroup.LayoutParams layoutParams = headerImg.getLayoutParams();
            // Thumbnail is fixed at 120 by 68 dp, converted to pixels for this context.
            layoutParams.width = FSScreen.dip2px(itemView.getContext(),120);
            layoutParams.height = FSScreen.dip2px(itemView.getContext(),68);
            ImageLoader.loadRound(headerImg, data.getImage(), FSScreen.dip2px(itemView.getContext(), 3));

            TextView title = itemView.findViewById(R.id.item_album_title);
            title.setTextColor(itemView.getResources().getColor(R.color.yl_color_3));
            // Episode label is the album's order description followed directly by the media title,
            // with no separator.
            title.setText(data.getAlbumInfo().getOrder_desc() + data.getTitle());

            TextView time = itemView.findViewById(R.id.item_album_time);
            time.setTextColor(itemView.getResources().getColor(R.color.yl_color_9));
            // Duration is cast to int seconds before formatting.
            time.setText(YLMathUtil.secondTimeToString(((int) data.getDuration())));

            TextView likeNum = itemView.findViewById(R.id.item_album_likenum);
            likeNum.setTextColor(itemView.getResources().getColor(R.color.yl_color_9));
            likeNum.setText(YLMathUtil.toRoundString(data.getLike_num()));

            ImageView albumIcon = itemView.findViewById(R.id.img_album);
            ImageLoader.load(albumIcon, data.getAlbumInfo().getIcon());
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped.
        if (clickListener != null)
            this.clickListener.onClick(v, viewHolderPosition);
    }

    @Override
    public void onBindViewHolder(Object data, List<Object> dataList) {

    }
}
