package com.draralio.sdk.ylad;

/**
 * Callbacks for one ad slot's lifecycle. Every method carries the slot position, the ad's source
 * (alli), the request id and the pid; the two error callbacks add a numeric code and message.
 */
public interface YLAdListener {

    void onAdEmpty(String position, int alli, String reqID, String pid);

    void onSuccess(String position, int alli, String reqID, String pid);

    void onError(String position, int alli, String reqID, int errorCode, String errorMsg, String pid);

    void onRenderError(String position, int alli, String reqID, int errorCode, String errorMsg, String pid);

    void onShow(String position, int alli, String reqID, String pid);

    void onClick(String position, int alli, String reqID, String pid);

    void onClose(String position, int alli, String reqID, String pid);

    void onTimeOver(String position, int alli, String reqID, String pid);

    void onSkip(String position, int alli, String reqID, String pid);

    void onVideoStart(String position, int alli, String reqID, String pid);

    void onVideoPause(String position, int alli, String reqID, String pid);

    void onVideoResume(String position, int alli, String reqID, String pid);

    void onVideoComplete(String position, int alli, String reqID, String pid);

    void onVideoError(String position, int alli, String reqID, String pid);

}
