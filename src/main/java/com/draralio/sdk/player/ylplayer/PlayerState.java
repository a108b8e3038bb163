package com.draralio.sdk.player.ylplayer;

/**
 * Where a player engine is: IDLE (nothing loaded), PREPARING, PREPARED (ready, not started),
 * START, PAUSE, RESUME (playing again after a pause), COMPLETE, ERROR.
 */
public enum PlayerState {
    /**
     * START and RESUME both mean playing; checks for playback must accept both.
     */
    IDLE, PREPARING, PREPARED, START, PAUSE, RESUME, COMPLETE, ERROR
}
