/*
 * Binds one YLAdEntity into a reusable item view. bindData moves the view into the target
 * container if needed and fills title and cover from the first material. It then sets the action
 * button through updateProgress, which is also called on its own as a download moves on. The
 * configured button text is kept in buttonText, so later updateProgress calls in a state with no
 * label of its own can restore it.
 */
package com.draralio.sdk.ylad.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.download.DownState;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * Draws an SDK ad (cover, title, action button) into the container it is bound to; the manager
 * lends it to one ad at a time.
 */
public class BaseViewHolder {
    public final View itemView;
    protected final ImageView cover;
    protected final TextView title;
    protected final TextView action;
    /**
     * Null until the first bindData.
     */
    private String buttonText;

    public BaseViewHolder(View itemView) {
        this(itemView, R.id.feed_ad_cover);
    }

    /**
     * Subclasses whose layout uses another id for the cover pass it here; the title and action ids
     * are shared.
     */
    protected BaseViewHolder(View itemView, int coverId) {
        this.itemView = itemView;
        cover = itemView.findViewById(coverId);
        title = itemView.findViewById(R.id.ad_holder_title);
        action = itemView.findViewById(R.id.ad_holder_action);
    }

    public void bindData(ViewGroup parent, YLAdEntity entity) {
        // A view can have only one parent, so it is detached from an earlier container before
        // being added; binding again into the same container leaves it in place.
        if (itemView.getParent() != parent) {
            if (itemView.getParent() != null) ((ViewGroup) itemView.getParent()).removeView(itemView);
            parent.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With no materials, title and cover are left as they are.
        if (entity.getMaterials() != null && !entity.getMaterials().isEmpty()) {
            YLAdEntity.Material material = entity.getMaterials().get(0);
            title.setText(material.getTitle());
            ImageLoader.load(cover, material.getImgUrl());
        }
        // The extra data and its conf and down parts are read without null checks, so every entity
        // bound here must carry them.
        buttonText = entity.getExtraData().getConf().getButton_text();
        updateProgress(entity.getExtraData().getDown().getState(), entity.getExtraData().getDown().getProgress());
    }

    public void updateProgress(DownState state, int progress) {
        // DOWNLOADING shows the percent, so 42 becomes "42%"; NONE, ERROR and any other state fall
        // back to the configured button text.
        switch (state) {
            case DOWNLOADING:
                action.setText(progress + "%");
                break;
            case PAUSE:
                action.setText("继续下载");
                break;
            case DOWNLOAD_SUCCESS:
                action.setText("立即安装");
                break;
            case INSTALLED:
                action.setText("打开");
                break;
            default:
                action.setText(buttonText);
        }
    }
}
