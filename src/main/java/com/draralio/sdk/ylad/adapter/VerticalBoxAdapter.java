/*
 * Renders the direct layer in one of three layouts chosen by the base class's style code. Style 8
 * is an image card with two texts and a dismiss image, 9 is a single text line, and 10 is that
 * text line pinned to the bottom of the outer layout. Only the first material is used, and any
 * other style leaves the layer empty.
 */
package com.draralio.sdk.ylad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class VerticalBoxAdapter extends RenderAdAdapter {

    /**
     * Style codes compared against the base class's style field.
     */
    static final int STYLE_IMG = 8;
    static final int STYLE_TEXT = 9;
    static final int STYLE_TEXT_BOTTOM = 10;

    public VerticalBoxAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void onRender(ViewGroup viewParent, YLAdEntity entity) {
        // Returns before clearing, so with nothing to show the earlier render stays visible.
        if(viewParent == null || entity == null || entity.getMaterials() == null || entity.getMaterials().isEmpty()) {
            return;
        }
        viewParent.removeAllViewsInLayout();
        YLAdEntity.Material material = entity.getMaterials().get(0);

        if(STYLE_IMG == style) { //D 卡片式样式
            createAdStyleImage(viewParent, material );
        } else if(STYLE_TEXT == style){
            createAdStyleText(viewParent, material);
        } else if(STYLE_TEXT_BOTTOM == style) {
            createAdStyleTextBottom(viewParent, material);
        }
    }

    //卡片式样式
    private void createAdStyleImage(final ViewGroup rootView, YLAdEntity.Material material) {
        // Inflating with rootView as root attaches the layout and returns rootView, so the lookups
        // search the whole layer.
        View inflateView = View.inflate(rootView.getContext(), R.layout.yl_layout_ad_image, rootView);
        ImageView imageView = inflateView.findViewById(R.id.ad_image);
        TextView desText = inflateView.findViewById(R.id.text_image_ad_des);
        TextView titleText = inflateView.findViewById(R.id.text_image_ad_title);
        ImageView delImage = inflateView.findViewById(R.id.image_cancel);

        // The radius is 5 dp converted to pixels.
        ImageLoader.loadRoundLeft(imageView, material.getImgUrl(), FSScreen.dip2px(imageView.getContext(), 5));

        desText.setText(material.getTitle());
        titleText.setText(material.getSubTitle() + "  广告");
        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing clears the layer's children but leaves the layer itself and its
                // visibility unchanged.
                rootView.removeAllViews();
            }
        });
    }

    private void createAdStyleText(final ViewGroup viewParent, YLAdEntity.Material material) {
        View inflateView = View.inflate(viewParent.getContext(), R.layout.yl_vertical_box_style_text, viewParent);
        TextView littleText = inflateView.findViewById(R.id.little_text_ad);
        littleText.setText(material.getTitle());
    }

    private void createAdStyleTextBottom(final ViewGroup viewParent, YLAdEntity.Material material) {
        createAdStyleText(viewParent, material);

        // Style 10 replaces the outer layout's params with full width, wrap height and bottom
        // alignment, but only when those params are RelativeLayout ones; the old params, margins
        // included, are discarded.
        ViewParent parent = viewParent.getParent();
        if(parent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parent;
            if(parentGroup.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                parentGroup.setLayoutParams(params);
            }
        }
    }
}
