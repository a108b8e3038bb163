/*
 * Shows the first material's image in the direct layer, sized and placed from the entity's cool
 * settings given in dp. The placement code p picks the anchor corner and which margins x and y
 * fill. The resulting params are set on the direct layer itself, replacing the ones it received in
 * initContainer.
 */
package com.draralio.sdk.ylad.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * 酷推广告
 */
public class VerticalCoolAdAdapter extends RenderAdAdapter {

    public VerticalCoolAdAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void onRender(ViewGroup viewParent, YLAdEntity entity) {
        if (viewParent == null) return;
        ImageView imageView;
        // An ImageView already at child 0 is reused, so repeated renders only reload the image.
        if (viewParent.getChildCount() > 0 && viewParent.getChildAt(0) instanceof ImageView) {
            imageView = (ImageView) viewParent.getChildAt(0);
        } else {
            imageView = new ImageView(viewParent.getContext());
            viewParent.removeAllViewsInLayout();
            viewParent.addView(imageView);
        }
        // With no materials nothing is loaded and the layer keeps its earlier params.
        if(entity.getMaterials() != null && !entity.getMaterials().isEmpty()) {
            ImageLoader.load(imageView, entity.getMaterials().get(0).getImgUrl());
        }

        //修改ViewParent布局属性
        if(entity.getMaterials() != null && !entity.getMaterials().isEmpty()) {
            // Width and height come from the cool settings in dp and are converted to pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FSScreen.dip2px(imageView.getContext(), this.entity.getExtraData().getCool().w), FSScreen.dip2px(imageView.getContext(), entity.getExtraData().getCool().h));
            int marginLeft = 0, marginTop = 0, marginRight = 0, marginBottom = 0;
            // For p = 1 the view is top-left with x and y as left and top margins; p = 2 is
            // top-right with x as right margin; p = 3 is bottom-left with y as bottom margin; any
            // other value means top-left with no margins. For example, p = 2 with x = 10 and y =
            // 20 gives a 10 dp right margin and a 20 dp top margin.
            if(entity.getExtraData().getCool().p == 1) {
                marginLeft = FSScreen.dip2px(imageView.getContext(), entity.getExtraData().getCool().x);
                marginTop = FSScreen.dip2px(imageView.getContext(), entity.getExtraData().getCool().y);
            } else if(entity.getExtraData().getCool().p == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                marginRight = FSScreen.dip2px(imageView.getContext(), entity.getExtraData().getCool().x);
                marginTop = FSScreen.dip2px(imageView.getContext(), entity.getExtraData().getCool().y);
            } else if(entity.getExtraData().getCool().p == 3) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                marginLeft = FSScreen.dip2px(imageView.getContext(), entity.getExtraData().getCool().x);
                marginBottom = FSScreen.dip2px(imageView.getContext(), entity.getExtraData().getCool().y);
            }
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            viewParent.setLayoutParams(params);
        }
    }

}
