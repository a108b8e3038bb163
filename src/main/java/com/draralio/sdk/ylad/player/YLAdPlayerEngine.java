/*
 * Plays one ad video at a time on the shared player of a container. getEngineByContainer caches
 * one instance per container, play stops whatever is running and starts the ad's first material,
 * and onStateChange forwards player states to the listener and adapter passed to play. The check
 * methods act only when given the entity now playing, and IDLE clears that entity.
 */
package com.draralio.sdk.ylad.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.util.AdCache;

/**
 * Plays ad videos on the SDK player of a container (the page's own player), and tells the ad's
 * listener and adapter of the playback.
 */
public class YLAdPlayerEngine implements YLMultiPlayerEngine.PlayerListener {
    private final YLMultiPlayerEngine engine;
    private boolean loop;
    private int coverId;
    private YLAdEntity entity;
    private YLInnerAdListener listener;
    private RenderAdAdapter adapter;

    private YLAdPlayerEngine(YLMultiPlayerEngine engine) {
        this.engine = engine;
    }

    public static YLAdPlayerEngine getEngineByActivity(Activity activity) {
        return getEngineByContainer(activity.findViewById(android.R.id.content));
    }

    public static YLAdPlayerEngine getEngineByContainer(ViewGroup container) {
        // AdCache keys the instance by container, so every ad on that container shares one player
        // and one current entity.
        YLAdPlayerEngine engine = (YLAdPlayerEngine) AdCache.getInstance().get(container);
        if (engine == null) {
            engine = new YLAdPlayerEngine(YLMultiPlayerEngine.getEngineByContainer(container, PlayerStyle.STYLE_PGC.value, "AD"));
            AdCache.getInstance().put(container, engine);
        }
        return engine;
    }

    /**
     * Takes effect on the next play, which passes it to the player.
     */
    public YLAdPlayerEngine setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public YLAdPlayerEngine setStyle(PlayerStyle style) {
        engine.setStyle(style);
        return this;
    }

    /**
     * Used as the cover of the next play.
     */
    public void coverID(int coverId) {
        this.coverId = coverId;
    }

    public void play(YLAdEntity entity, boolean mute, View target, YLInnerAdListener listener, RenderAdAdapter adapter) {
        // A second play of the ad already loaded is ignored unless the player is idle.
        if (entity == this.entity && engine.getState() != PlayerState.IDLE) return;
        // stopped first, so the IDLE of the last video is not this ad's
        engine.stop();
        this.entity = entity;
        this.listener = listener;
        this.adapter = adapter;
        engine.videoLoop(loop).setMute(mute).playerListener(this);
        // Needs at least one material and a ViewGroup target; YLAdRequest passes on only ads whose
        // material list is non-empty.
        engine.play(entity.getMaterials().get(0).getVideoUrl(), (ViewGroup) target, coverId);
    }

    @Override
    public void onStateChange(PlayerState state) {
        // Player events are dropped after IDLE, or before any play.
        if (entity == null) return;
        int alli = entity.getAlli();
        switch (state) {
            case PREPARED:
                PlayData data = new PlayData();
                data.duration = engine.getDuration();
                // The adapter receives the duration read at prepare time.
                adapter.onPrepared(entity, data);
                break;
            case START:
                listener.onVideoStart(alli, true, entity);
                adapter.onStart();
                break;
            case PAUSE:
                listener.onVideoPause(alli, true, entity);
                break;
            case RESUME:
                listener.onVideoResume(alli, true, entity);
                break;
            case COMPLETE:
                listener.onVideoComplete(alli, true, entity);
                adapter.onComplete();
                break;
            case ERROR:
                listener.onVideoError(alli, true, entity);
                break;
            case IDLE:
                // Clearing the entity makes the check methods no-ops and lets the next play of the
                // same ad start again.
                entity = null;
                break;
        }
    }

    public void checkPause(YLAdEntity entity) {
        // Only the ad now playing may pause the shared player; a call with another ad's entity is
        // ignored.
        if (entity != null && entity == this.entity) engine.pause();
    }

    public void checkResume(YLAdEntity entity) {
        if (entity != null && entity == this.entity) engine.resume();
    }

    public void checkStop(YLAdEntity entity) {
        if (entity != null && entity == this.entity) engine.stop();
    }

    public PlayerState getState() {
        return engine.getState();
    }

    public int getDuration() {
        return engine.getDuration();
    }
}
