/*
 * Binds one album row: a rounded cover, a title prefixed with the album's order text, the
 * duration, the like count, and a highlight when the row's item is the shared model's current
 * item. The selection test reads the AlbumDataModel passed to setAlbumDataModel, so rows bound
 * without one are never highlighted.
 */
package com.draralio.sdk.ui.album;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AlbumItemHolder extends BaseViewHolder<MediaInfo> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    public final static int STYLE_PGC = 1;
    public final static int STYLE_UGC = 2;

    private ImageView mImageView;//封面
    private TextView mTitle;  // 标题
    private TextView mTime;   // 时间
    private TextView mLikeNumber;// 点赞数
    private RelativeLayout mRoot;

    private AlbumDataModel albumDataModel;

    public void setAlbumDataModel(AlbumDataModel model) {
        albumDataModel = model;
    }

    public AlbumItemHolder(Context context, ViewGroup parent, int res) {
        super(context, parent, res);
    }

    /**
     * Only STYLE_PGC changes anything, resizing the cover to 120x68 dp; other values keep the
     * layout's size. It returns early while the cover is unbound, so it takes effect only after
     * initView.
     */
    public void setStyle(@Style int style) {
        if (mImageView == null){
            return;
        };
        switch (style){
            case STYLE_PGC:
                ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                params.width = FSScreen.dip2px(mImageView.getContext(), 120);
                params.height = FSScreen.dip2px(mImageView.getContext(), 68);
                break;
        }

    }

    @Override
    protected void initView() {
        mRoot = itemView.findViewById(R.id.item_root);
        mImageView = itemView.findViewById(R.id.img_album_item);
        mTitle = itemView.findViewById(R.id.item_album_title);
        mTime = itemView.findViewById(R.id.item_album_time);
        mLikeNumber = itemView.findViewById(R.id.item_album_likenum);
    }

    @Override
    public void onBindViewHolder(MediaInfo bean, List<MediaInfo> mediaInfoList) {
        if (bean == null) {
            return;
        }

        ImageLoader.loadRound(mImageView, bean.getImage(), FSScreen.dip2px(mImageView.getContext(), 3));

        // A missing album info contributes an empty prefix.
        mTitle.setText((bean.getAlbumInfo() == null ? "" : bean.getAlbumInfo().getOrder_desc()) + bean.getTitle());
        // Duration is truncated to whole int seconds before formatting.
        mTime.setText(YLMathUtil.secondTimeToString((int) bean.getDuration()));
        mLikeNumber.setText(YLMathUtil.toRoundString(bean.getLike_num()));

        // Both branches set the background on every bind, so no earlier highlight carries over.
        if (isSelect(bean)) {
            mRoot.setBackgroundColor(Color.parseColor("#33ffffff"));
        } else {
            mRoot.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    private boolean isSelect(MediaInfo bean) {
        // Matching is by video id, not object identity; TextUtils.equals treats two null ids as
        // equal, so an item with no id matches a current item with no id.
        return albumDataModel != null && albumDataModel.currentMedia != null && TextUtils.equals(albumDataModel.currentMedia.getVideo_id(), bean.getVideo_id());
    }
}
