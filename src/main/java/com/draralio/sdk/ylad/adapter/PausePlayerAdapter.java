/*
 * Draws a pause-screen ad into the given parent. A new RelativeLayout gets the first material's
 * image when materials exist, then a close icon at the top-right. Because the icon is added after
 * the image, it is drawn above it. Tapping the icon reports the close to the listener and destroys
 * the engine.
 */
package com.draralio.sdk.ylad.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class PausePlayerAdapter extends RenderAdAdapter {

    public PausePlayerAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void onRender(ViewGroup parent, YLAdEntity entity) {
        // A null parent draws nothing; entity is not null-checked, so callers must pass one.
        if (parent == null) {
            return;
        }
        RelativeLayout container = new RelativeLayout(parent.getContext());
        if (entity.getMaterials() != null && !entity.getMaterials().isEmpty()) {
            renderDirectUI(container, entity);
        }
        // viewThird is only recoloured here, not added; its visibility later decides the flag
        // passed to onClose.
        if (viewThird != null) {
            viewThird.setBackgroundColor(Color.WHITE);
        }
        parent.addView(container);
        addCloseUI(container);
    }

    private void addCloseUI(RelativeLayout container) {
        // A 20dp square; with ALIGN_PARENT_RIGHT and no vertical rule it lands in the top-right
        // corner.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(FSScreen.dip2px(container.getContext(), 20), FSScreen.dip2px(container.getContext(), 20));
        ImageView close = new ImageView(container.getContext());
        close.setImageResource(R.drawable.icon_ad_close);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The second argument is true when viewThird is absent or GONE.
                    listener.onClose(entity.getAlli(), viewThird == null || viewThird.getVisibility() == View.GONE, entity);
                }
                if (engine != null) {
                    engine.onDestroy();
                }
            }
        });
    }

    private void renderDirectUI(ViewGroup container, YLAdEntity entity) {
        // Only the first material is used; an empty image URL logs an error and leaves the
        // container holding just the close icon.
        YLAdEntity.Material material = entity.getMaterials().get(0);
        if (TextUtils.isEmpty(material.getImgUrl())) {
            FSLogcat.e(TAG, "没有广告素材，渲染失败 has no image");
            return;
        }
        // Full width with height width*9/16, a 16:9 box; a 1080px-wide screen gives 9720/16 =
        // 607px after integer division.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.getScreenWidth(container.getContext()) * 9 / 16);
        ImageView img = new ImageView(container.getContext());

        container.addView(img, imgParams);
        ImageLoader.load(img, material.getImgUrl());
    }
}
