// Stand-in for Baidu's ad SDK (com.baidu.mobads.component.IFeedPortraitListener): playback events.
package com.baidu.mobads.component;

public interface IFeedPortraitListener {
    void playRenderingStart();

    void playPause();

    void playResume();

    void playCompletion();

    void playError();
}
