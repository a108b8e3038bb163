/*
 * Drives three optional ad engines from player state changes, each ad drawing into a fresh
 * full-size layer added to the player view. On PREPARED the player is paused and the pre-roll
 * requested; its listener resumes the player once the ad errors, is skipped, times out, closes or
 * comes back empty. While that pre-roll holds the video, preShowing keeps a PAUSE state from also
 * requesting a pause ad. START and RESUME destroy the pause ad, COMPLETE requests the post-roll,
 * and IDLE clears the flag and destroys all three.
 */
package com.draralio.sdk.ylad.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.PlayerItemUI;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * The player's ads: a pre-roll holds a new video until it ends, a pause ad shows while paused, a
 * post-roll shows when the video completes.
 */
public class PGCPlayerAdUI implements PlayerItemUI {
    private IYLAdEngine preAdEngine;
    private IYLAdEngine postAdEngine;
    private IYLAdEngine pauseAdEngine;
    private boolean preShowing;

    public void setPreAdEngine(IYLAdEngine preAdEngine) {
        this.preAdEngine = preAdEngine;
    }

    public void setPostAdEngine(IYLAdEngine postAdEngine) {
        this.postAdEngine = postAdEngine;
    }

    public void setPauseAdEngine(IYLAdEngine pauseAdEngine) {
        this.pauseAdEngine = pauseAdEngine;
    }

    @Override
    public void onStateChange(final YLMultiPlayerEngine engine, PlayerState state, ViewGroup playerView) {
        switch (state) {
            case PREPARED:
                // Without a pre-roll engine or a view the video just plays and preShowing stays
                // false.
                if (preAdEngine == null || playerView == null) return;
                // Set before pause so that a PAUSE state reported meanwhile finds it true and
                // requests no pause ad.
                preShowing = true;
                engine.pause();
                // The same engine serves every prepared video, so it is reset before it takes a
                // new listener and request.
                preAdEngine.reset();
                preAdEngine.setAdListener(new EndListener() {
                    @Override
                    void onEnd() {
                        preShowing = false;
                        engine.resume();
                    }
                });
                preAdEngine.request(layer(playerView));
                break;
            case PAUSE:
                // No pause ad while the pre-roll holds the video.
                if (pauseAdEngine == null || playerView == null || preShowing) return;
                pauseAdEngine.reset();
                pauseAdEngine.request(layer(playerView));
                break;
            case START:
            case RESUME:
                // Called even when no pause ad was requested, e.g. on the first START.
                if (pauseAdEngine != null) pauseAdEngine.onDestroy();
                break;
            case COMPLETE:
                if (postAdEngine == null || playerView == null) return;
                postAdEngine.reset();
                postAdEngine.request(layer(playerView));
                break;
            case IDLE:
                preShowing = false;
                // The fields are kept after destroy, so the same engines serve the next video
                // after a reset.
                for (IYLAdEngine ad : new IYLAdEngine[]{preAdEngine, pauseAdEngine, postAdEngine}) {
                    if (ad != null) ad.onDestroy();
                }
                break;
        }
    }

    /**
     * Adds a new empty FrameLayout filling the player view as its last child, so the ad draws over
     * the player, and returns it for one request.
     */
    private ViewGroup layer(ViewGroup playerView) {
        FrameLayout layer = new FrameLayout(playerView.getContext());
        playerView.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return layer;
    }

    /** Calls onEnd when the pre-roll is over, however it ends. */
    private abstract static class EndListener implements YLInnerAdListener {
        /**
         * Run by each ending callback; onSuccess, onShow, onClick and the video callbacks leave
         * the pre-roll running.
         */
        abstract void onEnd();

        public void onSuccess(int source, boolean fromCache, YLAdEntity entity) {}
        public void onError(int source, YLAdEntity entity, int code, String errorMsg) { onEnd(); }
        public void onRenderError(int source, YLAdEntity entity, int code, String errorMsg) { onEnd(); }
        public void onShow(int source, boolean fromCache, YLAdEntity entity) {}
        public void onClick(int source, boolean fromCache, YLAdEntity entity) {}
        public void onSkip(int source, boolean fromCache, YLAdEntity entity) { onEnd(); }
        public void onTimeOver(int source, boolean fromCache, YLAdEntity entity) { onEnd(); }
        public void onClose(int source, boolean fromCache, YLAdEntity entity) { onEnd(); }
        public void onAdEmpty(int source, boolean fromCache, YLAdEntity entity) { onEnd(); }
        public void onVideoStart(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoPause(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoResume(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoComplete(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoError(int source, boolean fromCache, YLAdEntity entity) {}
    }
}
