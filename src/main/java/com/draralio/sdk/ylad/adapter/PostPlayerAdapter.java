/*
 * Shows a post-roll ad with a countdown and a delayed skip. onRender clears the parent, adds a
 * container with the first material's image, then adds the timer view and starts a job that
 * decrements the counters on the main dispatcher. The time and skip fields are shared by the tick,
 * the click handler, onPrepared and the lifecycle methods: onPause cancels the job, onResume
 * restarts it from the remaining values, and onDestroy cancels it and zeroes time. Time running
 * out reports onTimeOver and destroys the engine; a tap after skip runs out reports onSkip and
 * destroys it.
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

public class PostPlayerAdapter extends RenderAdAdapter {
    /**
     * Seconds left in the ad; decremented each tick, and a value above zero is what lets onResume
     * restart.
     */
    private int time;
    /**
     * Seconds until a tap is accepted; it keeps falling below zero, which still satisfies the skip
     * <= 0 check.
     */
    private int skip;
    /**
     * Current tick job; null after onPause or onDestroy, which also suppresses the listener calls
     * in the tick and the click handler.
     */
    private Job job;
    private TextView totalText;
    private TextView skipText;

    public PostPlayerAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void onRender(ViewGroup parent, YLAdEntity entity) {
        if (parent == null) {
            return;
        }
        RelativeLayout container = new RelativeLayout(parent.getContext());
        // Earlier views are dropped without requesting a layout; the addView below requests one.
        parent.removeAllViewsInLayout();
        parent.setVisibility(View.VISIBLE);
        if (entity.getMaterials() != null && !entity.getMaterials().isEmpty()) {
            renderDirectUI(container, entity);
        }
        parent.addView(container);
        if (viewThird != null) {
            viewThird.setBackgroundColor(Color.WHITE);
        }
        // Extra data and its conf must be non-null here; values below 1 are replaced in
        // addTimeView.
        addTimeView(container, entity.getExtraData().getConf().getVideo_total(), entity.getExtraData().getConf().getFront_skip());
    }

    private void renderDirectUI(ViewGroup container, YLAdEntity entity) {

        YLAdEntity.Material material = entity.getMaterials().get(0);
        // With a video URL the image is only a placeholder, added only when its URL is non-empty;
        // without one the image is the ad itself and is added even when its URL is empty, after
        // logging.
        if (material.getVideoUrl() != null) {
            ImageView placeImg = null;
            if (!TextUtils.isEmpty(material.getImgUrl())) {
                placeImg = new ImageView(container.getContext());
            }

            if (placeImg != null) {
                container.addView(placeImg, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.getScreenWidth(container.getContext()) * 9 / 16));
                ImageLoader.load(placeImg, material.getImgUrl());
            }
        } else {
            if (TextUtils.isEmpty(material.getImgUrl())) {
                FSLogcat.e(TAG, "has no ad img");
            }
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.getScreenWidth(container.getContext()) * 9 / 16);
            ImageView img = new ImageView(container.getContext());

            container.addView(img, imgParams);
            ImageLoader.load(img, material.getImgUrl());
        }
    }

    @Override
    public void onPrepared(YLAdEntity entity, PlayData playData) {
        super.onPrepared(entity, playData);
        // Without a configured total, time comes from the player duration in ms, or 15000 if
        // unknown; 30500 ms gives 30 s. Only time is set, so a running countdown continues from it
        // and skip is unchanged.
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
        // Config below 1 falls back to 15 s total and 5 s skip; total 0 with skip 3 counts down
        // from 15 with skip at 3.
        startTimeTask(total < 1 ? 15 : total, skipTime < 1 ? 5 : skipTime);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before skip reaches zero do nothing; after that, onSkip fires only while a
                // job exists, but the engine is destroyed either way.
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
        // The skip label shows the number only while skip is positive, e.g. "3  关闭广告", then just
        // the text.
        totalText.setText(time + "s");
        skipText.setText(String.format("%s  关闭广告", skip > 0 ? skip + "" : ""));
        // Cancelling first keeps a single job ticking, so a resume cannot stack a second
        // countdown.
        if (job != null) {
            job.cancel();
        }
        // The tick runs on the main dispatcher, so the TextViews are updated on the UI thread;
        // each run takes one from both counters.
        job = YLCoroutineScope.instance.executeTime(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                time = time - 1;
                skip = skip - 1;
                totalText.setText(time + "s");
                skipText.setText(String.format("%s  关闭广告", skip > 0 ? skip + "" : ""));
                // Starting at 15, the fifteenth tick brings time to 0 and, while the job is set,
                // reports onTimeOver and destroys the engine.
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
        // Zeroing time stops onResume from restarting a countdown after destroy.
        time = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only while time remains; time and skip stay in the fields for onResume.
        if (job != null && time > 0) {
            job.cancel();
            job = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts from the saved counts; paused at time 8, skip 0, it resumes at 8 with the skip
        // tap already accepted.
        if (time > 0) {
            startTimeTask(time, skip);
        }
    }

}
