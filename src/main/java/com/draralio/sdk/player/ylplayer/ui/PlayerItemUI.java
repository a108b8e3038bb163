package com.draralio.sdk.player.ylplayer.ui;

import android.view.ViewGroup;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;

/**
 * A layer a PGCPlayerUI hands the player's state changes to (the player ads use it).
 */
public interface PlayerItemUI {
    /**
     * @param playerView the view the engine plays in; the layer may add its views to it
     */
    void onStateChange(YLMultiPlayerEngine engine, PlayerState state, ViewGroup playerView);
}
