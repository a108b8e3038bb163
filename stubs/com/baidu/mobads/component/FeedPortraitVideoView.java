// Stand-in for Baidu's ad SDK (com.baidu.mobads.component.FeedPortraitVideoView): shows a portrait
// video ad's title; play/pause/resume/stop move its state and tell the listener (no real video).
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mobad.feeds.XAdNativeResponse;

public class FeedPortraitVideoView extends TextView {
    private IFeedPortraitListener listener;
    private boolean playing;
    private boolean paused;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        setText(response.getTitle());
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (playing) return;
        playing = true;
        paused = false;
        if (listener != null) listener.playRenderingStart();
    }

    public void pause() {
        if (!playing || paused) return;
        paused = true;
        if (listener != null) listener.playPause();
    }

    public void resume() {
        if (!playing || !paused) return;
        paused = false;
        if (listener != null) listener.playResume();
    }

    public void stop() {
        playing = false;
        paused = false;
    }
}
