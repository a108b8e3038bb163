package com.draralio.sdk.reprotlib.body.player;

/** Playback data of a video; duration in ms. */
public class PlayData {
    /**
     * In milliseconds: 90 seconds of video is 90000.
     */
    public long duration;
}
