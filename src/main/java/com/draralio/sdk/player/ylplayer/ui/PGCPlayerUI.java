/*
 * Lays tap and back controls over a player view and passes the engine's state changes on. attach
 * adds a full-size tap layer that pauses or resumes depending on the engine's state at tap time.
 * When the flag is on and the view's context is an Activity, attach also adds a back button above
 * that layer. onStateChange only forwards to the item UI. showBackDefault must be called before
 * attach, because attach reads the flag once.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.ui.R;

/**
 * The controls over a playing video: a tap pauses or resumes, and an optional back button
 * closes the page. The item UI (player ads) is told every state change.
 */
public class PGCPlayerUI {

    /**
     * Optional; while null, state changes are dropped.
     */
    private PlayerItemUI itemUI;
    private boolean showBack;

    public PGCPlayerUI itemUI(PlayerItemUI itemUI) {
        this.itemUI = itemUI;
        return this;
    }

    public PGCPlayerUI showBackDefault(boolean show) {
        this.showBack = show;
        return this;
    }

    /** Puts the controls on top of a new player view. */
    public void attach(final YLMultiPlayerEngine engine, ViewGroup playerView) {
        final Context context = playerView.getContext();
        View tapLayer = new View(context);
        tapLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerState state = engine.getState();
                // Playing states pause, PAUSE and PREPARED resume, and a tap in any other state
                // does nothing.
                if (state == PlayerState.START || state == PlayerState.RESUME) {
                    engine.pause();
                } else if (state == PlayerState.PAUSE || state == PlayerState.PREPARED) {
                    engine.resume();
                }
            }
        });
        // Added first, so the back button added later sits above it and gets its own taps.
        playerView.addView(tapLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showBack && context instanceof Activity) {
            ImageView back = new ImageView(context);
            back.setImageResource(R.drawable.yl_base_player_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).onBackPressed();
                }
            });
            // 40 dp turned into pixels: at density 2.75 this gives (int) 110.0, so 110 px.
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            playerView.addView(back, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.TOP));
        }
    }

    public void onStateChange(YLMultiPlayerEngine engine, PlayerState state, ViewGroup playerView) {
        if (itemUI != null) {
            itemUI.onStateChange(engine, state, playerView);
        }
    }
}
