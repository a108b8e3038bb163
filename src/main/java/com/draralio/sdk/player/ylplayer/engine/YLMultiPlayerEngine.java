/*
 * Plays video for pages with android.media.MediaPlayer, keeping one engine per container view in a
 * weakly keyed static map. Each play call stops the current item, takes a player that prePlay
 * already began preparing for the same url or creates a new one, lays a TextureView frame just
 * above the item's cover, and starts once preparation ends. A url-keyed pool of at most four
 * preparing players, plus a set of players whose preparation finished, lets later plays skip the
 * wait. Every state change goes through setState, which hides the cover when playback starts and
 * informs the controller before the listener.
 */
package com.draralio.sdk.player.ylplayer.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One player per page container. play() puts a player view over the target's cover view and
 * plays the media through android.media.MediaPlayer; prePlay() prepares the next items ahead.
 * Every state change goes to the controller and to the PlayerListener.
 */
public class YLMultiPlayerEngine {

    public interface PlayerListener {
        void onStateChange(PlayerState state);
    }

    /**
     * Weak keys let an entry vanish once its container is no longer referenced elsewhere; release
     * also removes the engine explicitly.
     */
    private static final Map<ViewGroup, YLMultiPlayerEngine> ENGINES = new WeakHashMap<>();
    /**
     * Upper bound on the preloaded pool; the fifth preload evicts the oldest.
     */
    private static final int PRELOAD_MAX = 4;

    /**
     * Used only to label error logs.
     */
    private final String tag;
    private PlayerStyle style;
    private boolean loop;
    private boolean mute;
    private PGCPlayerUI controller;
    private PlayerListener listener;

    // url -> player prepared ahead by prePlay, oldest first
    private final LinkedHashMap<String, MediaPlayer> preloaded = new LinkedHashMap<>();
    /**
     * Players whose prepareAsync has finished. MediaPlayer offers no query for that, and start and
     * getDuration are valid only afterwards.
     */
    private final Set<MediaPlayer> prepared = new HashSet<>();

    /**
     * The player bound to the current item; null when idle or after a failed play.
     */
    private MediaPlayer player;
    private MediaInfo media;
    /**
     * Starts as IDLE; every change goes through setState.
     */
    private PlayerState state = PlayerState.IDLE;
    private FrameLayout playerView;
    private TextureView textureView;
    /**
     * The page's cover view, hidden while playing and shown again by stop.
     */
    private View cover;

    private YLMultiPlayerEngine(PlayerStyle style, String tag) {
        this.style = style;
        this.tag = tag;
    }

    /**
     * @param type PlayerStyle value (1 PGC, 2 UGC)
     * @param tag  the page, for logs
     */
    public static YLMultiPlayerEngine getEngineByContainer(ViewGroup container, int type, String tag) {
        // Type and tag matter only when the engine is first created. A later call for the same
        // container with another type returns the existing engine with its style unchanged; use
        // setStyle to change it.
        YLMultiPlayerEngine engine = ENGINES.get(container);
        if (engine == null) {
            engine = new YLMultiPlayerEngine(PlayerStyle.of(type), tag);
            ENGINES.put(container, engine);
        }
        return engine;
    }

    public static boolean isLowPhone(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Treats a missing ActivityManager as a low-RAM device too.
        return am == null || am.isLowRamDevice();
    }

    public YLMultiPlayerEngine videoLoop(boolean loop) {
        // Read only when play binds a player, so the current player keeps its old setting.
        this.loop = loop;
        return this;
    }

    public YLMultiPlayerEngine withController(PGCPlayerUI controller) {
        // State changes reach the controller at once; attachView attaches it to the player frame
        // from the next play on.
        this.controller = controller;
        return this;
    }

    public YLMultiPlayerEngine playerListener(PlayerListener listener) {
        this.listener = listener;
        return this;
    }

    public YLMultiPlayerEngine setStyle(PlayerStyle style) {
        // Read by fit, so it applies from the next video size change.
        this.style = style;
        return this;
    }

    public YLMultiPlayerEngine setMute(boolean mute) {
        this.mute = mute;
        // Applies at once to the current player. The flag is also applied to each player that play
        // takes later, since preloaded players are made without it.
        if (player != null) player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        return this;
    }

    public PlayerState getState() {
        return state;
    }

    /** The current video's length in ms, 0 until it is prepared. */
    public int getDuration() {
        // MediaPlayer.getDuration is not valid before preparation, hence the prepared check.
        return player != null && prepared.contains(player) ? player.getDuration() : 0;
    }

    public void play(MediaInfo info, ViewGroup target, int coverId) {
        // play(url) runs stop(), which clears media, so media is set only afterwards. State
        // callbacks fired inside play(url), such as PREPARED and START for an already prepared
        // preload, therefore see no current item.
        play(info == null ? null : info.getPlay_url(), target, coverId);
        media = info;
    }

    /** Plays a url (ads use this); the current video stops first. */
    public void play(String url, ViewGroup target, int coverId) {
        // Releases the previous player and removes its view before a new one is bound, so the
        // engine plays one item at a time.
        stop();
        // A player from prePlay for the same url is taken out of the pool, so eviction can no
        // longer release it; remove(null) simply returns null.
        MediaPlayer mp = preloaded.remove(url);
        if (mp == null) mp = newPlayer(url);
        // Happens for an empty url or when the data source cannot be set; no view is attached and
        // player stays null.
        if (mp == null) {
            setState(PlayerState.ERROR);
            return;
        }
        player = mp;
        // Loop and volume are applied here because preloaded players were created without the
        // engine's settings.
        mp.setLooping(loop);
        mp.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        // Replaces the listener that newPlayer set. It still records the player in prepared, and
        // it also starts the player while it is still the current one.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared.add(p);
                // Only the current player advances the state, and only from PREPARING; if it was
                // paused meanwhile, the state is PAUSE and it waits for resume().
                if (p == player && state == PlayerState.PREPARING) {
                    setState(PlayerState.PREPARED);
                    // the controller may have paused it (e.g. for an ad) while told PREPARED
                    if (state == PlayerState.PREPARED) start(PlayerState.START);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                // Not reached while looping, because a looping MediaPlayer does not complete.
                if (p == player) setState(PlayerState.COMPLETE);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                FSLogcat.e(tag, "play error " + what + "/" + extra);
                if (p == player) setState(PlayerState.ERROR);
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                // Size changes from players of an earlier play are ignored.
                if (p == player) fit(width, height);
            }
        });
        // The view is attached before PREPARING is announced, so the controller receives the new
        // playerView.
        attachView(target, coverId);
        setState(PlayerState.PREPARING);
        // A preloaded player may already have finished preparing, and its prepared callback will
        // not fire again, so it is advanced and started here.
        if (prepared.contains(mp)) {
            setState(PlayerState.PREPARED);
            // Rechecked because the controller or listener may have paused playback during the
            // PREPARED notification.
            if (state == PlayerState.PREPARED) start(PlayerState.START);
        }
    }

    /** Prepares an item ahead of play, keeping at most PRELOAD_MAX. */
    public void prePlay(MediaInfo info) {
        String url = info == null ? null : info.getPlay_url();
        // Skips a missing or empty url, a url already in the pool, and the url of the item playing
        // now. Repeats keep their original place in the eviction order.
        if (TextUtils.isEmpty(url) || preloaded.containsKey(url) || (media != null && url.equals(media.getPlay_url()))) {
            return;
        }
        MediaPlayer mp = newPlayer(url);
        if (mp == null) return;
        preloaded.put(url, mp);
        // Example: preloading A, B, C, D and E leaves B to E in the pool, and A's player is
        // released.
        if (preloaded.size() > PRELOAD_MAX) {
            Iterator<MediaPlayer> it = preloaded.values().iterator();
            // The first value of the insertion-ordered map is the oldest preload; it is released
            // before its entry is removed.
            releasePlayer(it.next());
            it.remove();
        }
    }

    public void pause() {
        if (player == null) return;
        // A started player is really paused. One still preparing or just prepared only has its
        // state set, so the prepared callback, which needs PREPARING, will not start it.
        if (state == PlayerState.START || state == PlayerState.RESUME) {
            player.pause();
            setState(PlayerState.PAUSE);
        } else if (state == PlayerState.PREPARING || state == PlayerState.PREPARED) {
            // it will not start when preparation ends
            setState(PlayerState.PAUSE);
        }
    }

    public void resume() {
        // Ignored unless the item is paused, or prepared but not started.
        if (player == null || (state != PlayerState.PAUSE && state != PlayerState.PREPARED)) return;
        if (prepared.contains(player)) {
            // Reports RESUME after a pause, and START for a player that was prepared but never
            // started.
            start(state == PlayerState.PAUSE ? PlayerState.RESUME : PlayerState.START);
        } else {
            // The item was paused during preparation and is not ready yet; going back to PREPARING
            // lets the prepared callback start it when preparation finishes.
            setState(PlayerState.PREPARING);
        }
    }

    public void stop() {
        // Releases only the current player; pooled preloads survive a stop and are released by
        // release().
        if (player != null) {
            releasePlayer(player);
            player = null;
        }
        if (playerView != null && playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        if (cover != null) cover.setVisibility(View.VISIBLE);
        // These fields are cleared before IDLE is announced, so the controller receives a null
        // playerView.
        playerView = null;
        textureView = null;
        cover = null;
        media = null;
        // Only a real change is announced, so repeated stops do not notify again.
        if (state != PlayerState.IDLE) setState(PlayerState.IDLE);
    }

    public void release() {
        stop();
        for (MediaPlayer mp : preloaded.values()) releasePlayer(mp);
        preloaded.clear();
        // Removes this engine's map entry, so a later getEngineByContainer on the same container
        // builds a new engine.
        ENGINES.values().remove(this);
    }

    /** This player has no full-screen mode, so there is nothing to leave. */
    public boolean exitFull() {
        return false;
    }

    /** True when info is the current item and it plays on (a paused one is resumed). */
    public boolean checkPlay(MediaInfo info) {
        // For any item that is not the current one, returns false and changes nothing.
        if (!isCurrent(info)) return false;
        if (state == PlayerState.PAUSE) resume();
        // A paused item whose player was not yet prepared goes back to PREPARING, which still
        // counts as playing here.
        return state == PlayerState.PREPARING || state == PlayerState.PREPARED
                || state == PlayerState.START || state == PlayerState.RESUME;
    }

    /** Pauses info if it is the current item and playing or preparing. */
    public boolean checkPause(MediaInfo info) {
        if (!isCurrent(info)) return false;
        // Returns true only when it actually paused; an item already paused, complete or in error
        // gives false.
        if (state == PlayerState.PREPARING || state == PlayerState.PREPARED
                || state == PlayerState.START || state == PlayerState.RESUME) {
            pause();
            return true;
        }
        return false;
    }

    /** Resumes info if it is the current item and paused. */
    public boolean checkResume(MediaInfo info) {
        // PREPARED counts too; resuming from it starts playback with START.
        if (!isCurrent(info) || (state != PlayerState.PAUSE && state != PlayerState.PREPARED)) return false;
        resume();
        return true;
    }

    private boolean isCurrent(MediaInfo info) {
        // Matches by identity or by equal video ids, so a fresh copy of the same video counts, and
        // TextUtils.equals treats two null ids as equal. Without a player, as after a failed play,
        // nothing is current.
        return info != null && media != null && player != null
                && (info == media || TextUtils.equals(info.getVideo_id(), media.getVideo_id()));
    }

    private void start(PlayerState newState) {
        // Callers reach this only for a player already in prepared.
        player.start();
        setState(newState);
    }

    private void setState(PlayerState newState) {
        // The state is stored before anyone is notified, so callbacks read the new state and may
        // change it again; the PREPARED-then-start checks in play depend on that.
        state = newState;
        // The cover stays visible while preparing and is hidden only once playback starts or
        // resumes.
        if ((newState == PlayerState.START || newState == PlayerState.RESUME) && cover != null) {
            cover.setVisibility(View.INVISIBLE);
        }
        // The controller hears each change before the listener.
        if (controller != null) controller.onStateChange(this, newState, playerView);
        if (listener != null) listener.onStateChange(newState);
    }

    private MediaPlayer newPlayer(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // Every player starts preparing at once, so a preloaded one may be ready before play takes
        // it.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(url);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    // Records readiness while the player sits in the pool; play replaces this
                    // listener with one that also starts playback.
                    prepared.add(p);
                }
            });
            mp.prepareAsync();
            return mp;
        } catch (IOException | RuntimeException e) {
            mp.release();
            return null;
        }
    }

    private void releasePlayer(MediaPlayer mp) {
        // Dropped from prepared first, so the set never holds a released player.
        prepared.remove(mp);
        mp.release();
    }

    private void attachView(ViewGroup target, int coverId) {
        // Without a target nothing is shown, cover stays null and the player never gets a surface.
        if (target == null) return;
        Context context = target.getContext();
        playerView = new FrameLayout(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface is handed over only once the TextureView has one, which can come
                // after preparation; video frames appear from then on.
                if (player != null) player.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        playerView.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The controller gets the player frame before the frame is put into the page.
        if (controller != null) controller.attach(this, playerView);
        // findViewById can also return the target itself or a deeper descendant, and returns null
        // when the id is absent, which leaves nothing to hide.
        cover = target.findViewById(coverId);
        // just over the cover, beneath the page's controls (last when the cover is not the target's child)
        int index = target.indexOfChild(cover);
        // Example: a cover at child index 0 puts the player at index 1, above the cover and under
        // later children; an index of -1 appends it last.
        target.addView(playerView, index < 0 ? -1 : index + 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // PGC fits the whole frame into the player view, UGC fills it and crops.
    private void fit(int width, int height) {
        // Skipped for a zero video size or a player view not yet laid out. The texture then keeps
        // its MATCH_PARENT size, because fit runs only on size changes.
        if (playerView == null || width == 0 || height == 0 || playerView.getWidth() == 0) return;
        float sx = playerView.getWidth() / (float) width;
        float sy = playerView.getHeight() / (float) height;
        // Example: a 1080x1920 view and a 1920x1080 video give sx 0.5625 and sy about 1.78. PGC
        // takes 0.5625 for a 1080x607 picture, and UGC takes about 1.78 for roughly 3413x1920,
        // cropped at the sides.
        float scale = style == PlayerStyle.STYLE_UGC ? Math.max(sx, sy) : Math.min(sx, sy);
        textureView.setLayoutParams(new FrameLayout.LayoutParams((int) (width * scale), (int) (height * scale), Gravity.CENTER));
    }
}
