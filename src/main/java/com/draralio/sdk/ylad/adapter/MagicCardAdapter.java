/*
 * Renders a goods card ad from the yl_ad_goods layout as two panels: a small text card with title
 * and icon, and an image card whose variant depends on the bottom style. The text card shows
 * first; after goods_duration seconds a delayed main-thread job calls textUpToImage, which slides
 * the text card out and the image card in. The image card's close button calls imageDownText,
 * which slides them back, and reports a close to the listener. When goods_duration is 0 or the
 * bottom style is "8", the image card is shown at once and no job is scheduled.
 */
package com.draralio.sdk.ylad.adapter;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.Job;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class MagicCardAdapter extends RenderAdAdapter {

    private int state = 0;
    /**
     * Pending delayed switch; cancelled before another is scheduled and released once the switch
     * runs.
     */
    private Job job;
    private ViewGroup textContainer;
    /**
     * Holds whichever of the three image-card variants the last render chose.
     */
    private ViewGroup imageContainer;

    public MagicCardAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void onRender(ViewGroup viewParent, YLAdEntity entity) {

        // Without materials nothing is redrawn and the previous views stay in place.
        if (entity == null || entity.getMaterials() == null || entity.getMaterials().isEmpty())
            return;
        // Clearing before inflating keeps repeated renders from stacking layouts, since inflate
        // attaches into viewParent.
        viewParent.removeAllViewsInLayout();
        View.inflate(viewParent.getContext(), R.layout.yl_ad_goods, viewParent);

        textContainer = viewParent.findViewById(R.id.ad_text_container);

        // A missing bottom or style is treated as an empty string, which selects the default image
        // card.
        String adBottomStyle = null;
        if (entity != null && entity.getAdBottom() != null && entity.getAdBottom().getStyle() != null) {
            adBottomStyle = entity.getAdBottom().getStyle();
        } else {
            adBottomStyle = "";
        }

        // "11" selects the card with a GIF button, "12" and "13" share the card with a price row,
        // and anything else gets the plain card.
        if (adBottomStyle.equals("11")) {
            imageContainer = initAdWindow11(viewParent, entity);
        } else if (adBottomStyle.equals("12") || adBottomStyle.equals("13")) {
            imageContainer = initAdWindow12(viewParent, entity);
        } else {
            imageContainer = initAdWindow(viewParent, entity);
        }
        textContainer.setVisibility(View.VISIBLE);
        // Every variant starts with the text card visible and the image card gone.
        imageContainer.setVisibility(View.GONE);
        ((TextView) viewParent.findViewById(R.id.little_text_ad)).setText(entity.getMaterials().get(0).getTitle());
        ImageView iconAdBack = viewParent.findViewById(R.id.ad_text_icon);
        if (TextUtils.isEmpty(entity.getExtraData().getConf().getThumbnail())) {
            // A bundled icon is used when no thumbnail is configured.
            iconAdBack.setImageResource(R.drawable.yl_ic_ad_icon);
        } else {
            ImageLoader.load(iconAdBack, entity.getExtraData().getConf().getThumbnail());
        }
        //如果是 8 陪跑不设置时间
        final int goods_duration = entity.getExtraData().getConf().getGoods_duration();
        // Immediate path: the image card shows now and translations are reset, so a card left
        // shifted by an earlier slide sits in place.
        if (goods_duration == 0 || (entity.getAdBottom() != null && "8".equals(entity.getAdBottom().getStyle()))) {
            // A switch still pending from an earlier render must not slide over this one.
            if (job != null) {
                job.cancel();
            }
            state = 2;
            textContainer.setVisibility(View.INVISIBLE);
            textContainer.setTranslationX(0);
            imageContainer.setVisibility(View.VISIBLE);
            textContainer.setTranslationX(0);

        } else {//如果配置了时间则展示小卡在哪儿展示大卡
            if (job != null) {
                job.cancel();
            }
            // The delay is in milliseconds: goods_duration 5 schedules textUpToImage on the main
            // thread after 5000 ms.
            job = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN, new Runnable() {
                @Override
                public void run() {
                    textUpToImage();
                }
            }, goods_duration * 1000);
        }
    }

    /**
     * All three variant builders share the close behaviour: slide back to the text card, then
     * report close code 202 with the flag true.
     */
    private ViewGroup initAdWindow11(View root, final YLAdEntity entity) {
        ViewGroup imageContainer11 = root.findViewById(R.id.ad_image_container11);
        ImageView imageAdBack = imageContainer11.findViewById(R.id.ad_image11);
        ImageLoader.loadRound(imageAdBack, entity.getMaterials().get(0).getImgUrl(), FSScreen.dip2px(imageAdBack.getContext(), 5));
        TextView textImageAdTitle = imageContainer11.findViewById(R.id.text_image_ad_title11);
        textImageAdTitle.setText(entity.getMaterials().get(0).getSubTitle());
        ImageView imageCancel = imageContainer11.findViewById(R.id.image_cancel11);
        imageCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                imageDownText();
                if (listener != null) {
                    listener.onClose(202, true, entity);
                }
            }
        });
        TextView textImageAdDes = imageContainer11.findViewById(R.id.text_image_ad_des11);
        textImageAdDes.setText(entity.getMaterials().get(0).getTitle());
        ImageView adGoodGif = imageContainer11.findViewById(R.id.ad_good_gif);
        // The GIF is loaded only when configured; otherwise the layout's default image stays.
        if (!TextUtils.isEmpty(entity.getExtraData().getConf().getGoods_btn_gif())) {
            ImageLoader.load(adGoodGif, entity.getExtraData().getConf().getGoods_btn_gif());
        }

        return imageContainer11;
    }

    private ViewGroup initAdWindow12(View root, final YLAdEntity entity) {
        ViewGroup imageContainer12 = root.findViewById(R.id.ad_image_container12);
        ImageView imageAdBack = imageContainer12.findViewById(R.id.ad_image12);
        ImageLoader.loadRound(imageAdBack, entity.getMaterials().get(0).getImgUrl(), FSScreen.dip2px(imageAdBack.getContext(), 5));
        TextView textImageAdTitle = imageContainer12.findViewById(R.id.text_image_ad_title12);
        textImageAdTitle.setText(entity.getMaterials().get(0).getSubTitle());
        ImageView imageCancel = imageContainer12.findViewById(R.id.image_cancel12);
        imageCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                imageDownText();
                if (listener != null) {
                    listener.onClose(202, true, entity);
                }
            }
        });
        TextView textImageAdDes = imageContainer12.findViewById(R.id.text_image_ad_des12);
        textImageAdDes.setText(entity.getMaterials().get(0).getTitle());

        ViewGroup layoutPrice = imageContainer12.findViewById(R.id.ad_style_price);
        // Style "12" swaps the description for a price and sales row, while "13" keeps the
        // description; empty price or sales keep the layout text.
        if (entity.getAdBottom() != null && "12".equals(entity.getAdBottom().getStyle())) {
            textImageAdDes.setVisibility(View.GONE);
            layoutPrice.setVisibility(View.VISIBLE);

            TextView adGoodPrice = imageContainer12.findViewById(R.id.ad_good_price);
            if (!TextUtils.isEmpty(entity.getExtraData().getConf().getGoods_price())) {
                adGoodPrice.setText(entity.getExtraData().getConf().getGoods_price());
            }

            TextView adGoodNum = imageContainer12.findViewById(R.id.ad_good_num);
            if (!TextUtils.isEmpty(entity.getExtraData().getConf().getGoods_sales())) {
                adGoodNum.setText(entity.getExtraData().getConf().getGoods_sales());
            }
        } else {
            textImageAdDes.setVisibility(View.VISIBLE);
            layoutPrice.setVisibility(View.GONE);
        }
        TextView adGoodLook = imageContainer12.findViewById(R.id.ad_good_go_look);
        // The button text is set for both "12" and "13".
        adGoodLook.setText(entity.getExtraData().getConf().getButton_text());

        return imageContainer12;
    }


    private ViewGroup initAdWindow(View root, final YLAdEntity entity) {
        ViewGroup imageContainer = root.findViewById(R.id.ad_image_container);
        ImageView imageAdBack = imageContainer.findViewById(R.id.ad_image);
        ImageLoader.loadRound(imageAdBack, entity.getMaterials().get(0).getImgUrl(), FSScreen.dip2px(imageAdBack.getContext(), 5));

        TextView textImageAdTitle = imageContainer.findViewById(R.id.text_image_ad_title);
        textImageAdTitle.setText(entity.getMaterials().get(0).getSubTitle());
        ImageView imageCancel = imageContainer.findViewById(R.id.image_cancel);
        imageCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                imageDownText();
                if (listener != null) {
                    listener.onClose(202, true, entity);
                }
            }
        });
        TextView textImageAdDes = imageContainer.findViewById(R.id.text_image_ad_des);
        textImageAdDes.setText(entity.getMaterials().get(0).getTitle());

        return imageContainer;
    }


    void textUpToImage() {

        // Returns when the job fires before any render has built the containers.
        if (this.imageContainer == null || this.textContainer == null)
            return;

        textContainer.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);


        // The animator runs 0 to width over 500 ms: with a text card 300 px wide, width is 330, so
        // at value 165 both cards sit at -165, and at the end the text card is at -330 and the
        // image card at 0.
        if (entity != null && entity.getMaterials() != null && !entity.getMaterials().isEmpty()) {
            // slide the text card out and the image card in
            imageContainer.setVisibility(View.VISIBLE);
            // The extra 30 px moves the text card fully past its own width.
            int width = textContainer.getWidth() + 30;
            ValueAnimator animator = ValueAnimator.ofFloat(0, width);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    textContainer.setTranslationX(-value);
                    imageContainer.setTranslationX(-width + value);
                }
            });
            state = 1;
            animator.setDuration(500);
            animator.start();
        }

        // Releases the job once the switch has happened, so a later render finds nothing pending.
        if (job != null) {
            job.cancel();
            job = null;
        }

    }

    void imageDownText() {
        if (this.imageContainer == null || this.textContainer == null)
            return;

        textContainer.setVisibility(View.VISIBLE);
        imageContainer.setVisibility(View.VISIBLE);

        // Even on this early return both cards are left visible.
        if (entity == null || entity.getMaterials() == null || entity.getMaterials().isEmpty())
            return;
        // slide the image card out and the text card back in
        imageContainer.setVisibility(View.VISIBLE);
        // The reverse slide: with width 330 the image card moves from 0 to -330 while the text
        // card moves from -330 back to 0.
        int width = textContainer.getWidth() + 30;
        ValueAnimator animator = ValueAnimator.ofFloat(0, width);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                imageContainer.setTranslationX(-value);
                textContainer.setTranslationX(-width + value);
            }
        });
        state = 2;
        animator.setDuration(500);
        animator.start();

    }
}
