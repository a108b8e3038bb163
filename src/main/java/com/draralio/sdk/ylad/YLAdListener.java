package com.draralio.sdk.ylad;

/**
 * Callbacks for one ad slot's lifecycle. Every method carries the slot position and a head string;
 * most also carry the ad type. onAdEmpty takes a cause instead of a type, and the two error
 * callbacks add a numeric code and message.
 */
public interface YLAdListener {

    void onAdEmpty(String alli, int position, String cause, String head);

    void onSuccess(String name, int position, String type, String head);

    void onError(String alli, int position, String type, int errorCode, String errorMsg, String head);

    void onRenderError(String alli, int position, String type, int errorCode, String errorMsg, String head);

    void onShow(String alli, int position, String type, String head);

    void onClick(String alli, int position, String type, String head);

    void onClose(String alli, int position, String type, String head);

    void onTimeOver(String alli, int position, String type, String head);

    void onSkip(String alli, int position, String type, String head);

    void onVideoStart(String alli, int position, String type, String head);

    void onVideoPause(String alli, int position, String type, String head);

    void onVideoResume(String alli, int position, String type, String head);

    void onVideoComplete(String alli, int position, String type, String head);

    void onVideoError(String alli, int position, String type, String head);

}
