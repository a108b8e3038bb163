/*
 * Grid cell for one related video, with a rounded thumbnail and a title. initView sizes the
 * thumbnail once per holder: half of the screen width minus 10dp, and 1.46 times as tall as it is
 * wide. onBindViewHolder fills in the image and title for each bound item.
 */
package com.draralio.sdk.ui.little.relate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class RelateItemHolder extends BaseViewHolder<MediaInfo> {
    private ImageView imageView;
    private TextView textTitle;

    public RelateItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_relate);
    }

    @Override
    protected void initView() {
        imageView = itemView.findViewById(R.id.img_relate_item);
        textTitle = itemView.findViewById(R.id.item_relate_title);

        // For example, a 1080px screen at density 3 gives 1080 - 30 = 1050, so the width is 525
        // and the height is (int)(525 * 1.46) = 766.
        int screenWidth = FSScreen.getScreenWidth(imageView.getContext());
        int width = screenWidth - FSScreen.dip2px(imageView.getContext(), 10);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width / 2;
        params.height = (int) ((params.width) * 1.46);
        imageView.setLayoutParams(params);

    }

    @Override
    public void onBindViewHolder(MediaInfo bean, List<MediaInfo> mDataList) {
        // A null item leaves whatever the view showed before.
        if (bean == null) return;
        // A missing image clears whatever the recycled view was showing before.
        if (bean.getImage() != null){
            // The corner radius is 5dp, converted to pixels.
            ImageLoader.loadRound(imageView, bean.getImage(),FSScreen.dip2px(imageView.getContext(),5));
        } else {
            ImageLoader.load(imageView, null);
        }
        textTitle.setText(bean.getTitle());

    }
}
