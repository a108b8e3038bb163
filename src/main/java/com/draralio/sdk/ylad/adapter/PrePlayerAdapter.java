/*
 * Shows a pre-roll ad with a countdown and a delayed skip. onRender clears the parent, builds the
 * image container with renderDirectUI or an empty one, adds it, and attaches the timer view whose
 * job decrements time and skip on the main dispatcher. The counters are shared by the tick, the
 * click handler, onPrepared and the pause, resume and destroy methods. Pausing cancels the job and
 * resuming restarts it from the saved values. Reaching zero time reports onTimeOver and destroys
 * the engine; a tap after skip runs out reports onSkip and destroys it.
 */
package com.draralio.sdk.ylad.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.Job;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class PrePlayerAdapter extends RenderAdAdapter {
    private TextView totalText;
    private TextView skipText;
    /**
     * The running tick; null after onPause or onDestroy, which also stops the tick and click
     * handler from calling the listener.
     */
    private Job job;
    /**
     * Seconds still to show; a positive value is what lets onResume restart the countdown.
     */
    private int time;
    /**
     * Seconds until a tap may skip; goes negative after that, which still passes the skip <= 0
     * check.
     */
    private int skip;

    public PrePlayerAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void onRender(ViewGroup parent, YLAdEntity entity) {
        if (parent == null) {
            return;
        }

        // Stays null when there are no materials or renderDirectUI fails, in which case an empty
        // container is made so the timer view still appears.
        RelativeLayout container = null;
        parent.removeAllViewsInLayout();
        parent.setVisibility(View.VISIBLE);
        if (entity.getMaterials() != null && !entity.getMaterials().isEmpty()) {
            container = renderDirectUI(parent, entity);
        }
        if (container == null) {
            container = new RelativeLayout(parent.getContext());
        }
        parent.addView(container);
        if (viewThird != null) {
            viewThird.setBackgroundColor(Color.WHITE);
        }
        // Extra data and conf must be non-null; values below 1 get defaults in addTimeView.
        addTimeView(container, entity.getExtraData().getConf().getVideo_total(), entity.getExtraData().getConf().getFront_skip());
    }

    private RelativeLayout renderDirectUI(ViewGroup parent, YLAdEntity entity) {
        RelativeLayout container = new RelativeLayout(parent.getContext());
        YLAdEntity.Material material = entity.getMaterials().get(0);
        // A video ad uses the image only as an optional placeholder, so the container may be
        // returned empty.
        if (material.getVideoUrl() != null) {
            ImageView placeImg = null;
            if (!TextUtils.isEmpty(material.getImgUrl())) {
                placeImg = new ImageView(container.getContext());
            }
            if (placeImg != null) {
                container.addView(placeImg, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.getScreenWidth(parent.getContext()) * 9 / 16));
                ImageLoader.load(placeImg, material.getImgUrl());
            }
        } else {
            // An image-only ad without an image URL yields null, so onRender falls back to an
            // empty container.
            if (TextUtils.isEmpty(material.getImgUrl())) {
                FSLogcat.e(TAG, "没有广告素材，渲染失败 has no image");
                return null;
            }
            // Full width at a 16:9 height; a 720px-wide screen gives 720*9/16 = 405px.
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.getScreenWidth(parent.getContext()) * 9 / 16);
            ImageView img = new ImageView(container.getContext());

            container.addView(img, imgParams);
            ImageLoader.load(img, material.getImgUrl());
        }
        return container;
    }

    @Override
    public void onPrepared(YLAdEntity entity, PlayData playData) {
        super.onPrepared(entity, playData);
        // With no configured total, time is the player duration in whole seconds, or 15 when the
        // duration is not positive; 12999 ms becomes 12. skip is left alone.
        if (entity.getExtraData().getConf().getVideo_total() < 1) {
            time = (int) ((playData.duration > 0 ? playData.duration : 15 * 1000) / 1000);
        }
    }

    private void addTimeView(RelativeLayout container, int total, int skipTime) {
        //添加计时控件
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = FSScreen.dip2px(container.getContext(), 10);
        timeParams.setMargins(0, margin, margin, 0);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.yl_ad_layout_pre, container, false);
        container.addView(view, timeParams);
        totalText = view.findViewById(R.id.ad_total_time);
        skipText = view.findViewById(R.id.ad_skip_time);
        // Non-positive config falls back to 15 s total and 5 s before skip; total 20 with skip 0
        // gives 20 and 5.
        startTimeTask(total < 1 ? 15 : total, skipTime < 1 ? 5 : skipTime);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the skip countdown ends; onSkip needs a live job, while the engine
                // is destroyed regardless.
                if (skip <= 0) {
                    if (job != null) {
                        listener.onSkip(entity.getAlli(), viewThird == null || viewThird.getVisibility() == View.GONE, entity);
                    }
                    engine.onDestroy();
                }
            }
        });
    }

    private void startTimeTask(int total, int skipTime) {
        time = total;
        skip = skipTime;
        totalText.setText(time + "s");
        skipText.setText(String.format("%s  关闭广告", skip > 0 ? skip + "" : ""));
        // Cancelling an existing job first means at most one countdown ticks at a time.
        if (job != null) {
            job.cancel();
        }
        // Scheduled on the main dispatcher so the label updates run on the UI thread; each run
        // lowers time and skip by one.
        job = YLCoroutineScope.instance.executeTime(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                time = time - 1;
                skip = skip - 1;
                totalText.setText(time + "s");
                skipText.setText(String.format("%s  关闭广告", skip > 0 ? skip + "" : ""));

                // At zero, and only while the job is set, the listener gets onTimeOver and the
                // engine is destroyed.
                if (time <= 0) {
                    if (job != null) {
                        listener.onTimeOver(entity.getAlli(), viewThird == null || viewThird.getVisibility() == View.GONE, entity);
                        engine.onDestroy();
                    }
                }
            }
        }, 990);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (job != null) {
            job.cancel();
            job = null;
        }
        // With time at 0, a later onResume does not restart the countdown.
        time = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The job is kept if time has already run out; otherwise it is cancelled, leaving time and
        // skip for onResume.
        if (job != null && time > 0) {
            job.cancel();
            job = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes from the stored counts, so a countdown paused at 6 with skip 2 continues at 6
        // and 2.
        if (time > 0) {
            startTimeTask(time, skip);
        }
    }
}
