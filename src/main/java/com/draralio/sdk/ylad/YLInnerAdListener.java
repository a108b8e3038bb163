/*
 * Callbacks an ad slot raises over an ad's life: load and render outcomes, user actions, and video
 * playback progress. Every callback names the source and the YLAdEntity involved. The error
 * callbacks carry a numeric code and message instead of the fromCache flag.
 */
package com.draralio.sdk.ylad;

import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * SDK-side callbacks of one ad slot. source is the alli of the ad; fromCache is true for the SDK's
 * own (direct) ads.
 */
public interface YLInnerAdListener {

    void onSuccess(int source, boolean fromCache, YLAdEntity entity);

    void onError(int source, YLAdEntity entity, int code, String errorMsg);

    void onRenderError(int source, YLAdEntity entity, int code, String errorMsg);

    void onShow(int source, boolean fromCache, YLAdEntity entity);

    void onClick(int source, boolean fromCache, YLAdEntity entity);

    void onSkip(int source, boolean fromCache, YLAdEntity entity);

    void onTimeOver(int source, boolean fromCache, YLAdEntity entity);

    void onClose(int source, boolean fromCache, YLAdEntity entity);

    void onAdEmpty(int source, boolean fromCache, YLAdEntity entity);

    void onVideoStart(int source, boolean fromCache, YLAdEntity entity);

    void onVideoPause(int source, boolean fromCache, YLAdEntity entity);

    void onVideoResume(int source, boolean fromCache, YLAdEntity entity);

    void onVideoComplete(int source, boolean fromCache, YLAdEntity entity);

    void onVideoError(int source, boolean fromCache, YLAdEntity entity);
}
