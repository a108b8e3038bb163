/*
 * Loads one Baidu portrait video ad and plays it in a FeedPortraitVideoView. request asks a
 * BaiduNativeManager, built from the bottom's psid, for a portrait video. On load it keeps the
 * first response, creates the view, maps the view's playback events to the listener and reports
 * success. onRender binds the response, places the view in the host layout and starts playback.
 * Pause, resume and destroy are forwarded to the view. Clicks and failures arrive through the load
 * listener itself rather than through the response.
 */
package com.draralio.sdk.baidu.request;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedPortraitVideoView;
import com.baidu.mobads.component.IFeedPortraitListener;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

public class FeedVerticalRequest implements ThirdRequest {
    FeedPortraitVideoView adView;
    NativeResponse nativeResponse;

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom adBottom, final YLAdEntity adEntity
            , final YLAdConstants.AdName adName, final Context context) {

        BaiduNativeManager portraitVideoManager = new BaiduNativeManager(context, adBottom.getPsid());
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        portraitVideoManager.loadPortraitVideoAd(requestParameters, new BaiduNativeManager.PortraitVideoAdListener() {
            @Override
            public void onAdClick() {
                // Clicks come from the manager's listener and are reported against the bottom's
                // alli.
                listener.onClick(adBottom.getAlli(), false, adEntity);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // An empty or null result is reported as an error.
                if (list == null || list.isEmpty()) {
                    listener.onError(adBottom.getAlli(), adEntity, 1005, "BD onNativeLoad empty");
                    return;
                }
                // Only the first response is kept; a null or empty list was already turned into
                // error 1005.
                nativeResponse = list.get(0);
                adView = new FeedPortraitVideoView(context);
                // 注册视频播放状态监听器
                adView.setFeedPortraitListener(new IFeedPortraitListener() {
                    // Every playback event is reported with the entity's alli, unlike success,
                    // click and errors, which use the bottom's.
                    @Override
                    public void playRenderingStart() {
                        // 视频真正开始播放
                        listener.onVideoStart(adEntity.getAlli(), false, adEntity);
                    }

                    @Override
                    public void playPause() {
                        // 视频暂停
                        listener.onVideoPause(adEntity.getAlli(), false, adEntity);
                    }

                    @Override
                    public void playResume() {
                        // 视频继续播放
                        listener.onVideoResume(adEntity.getAlli(), false, adEntity);
                    }

                    @Override
                    public void playCompletion() {
                        // 视频播放完成
                        listener.onVideoComplete(adEntity.getAlli(), false, adEntity);
                    }

                    @Override
                    public void playError() {
                        // 视频播放错误
                        listener.onVideoError(adEntity.getAlli(), false, adEntity);
                    }
                });

                // Success only means the ad and view are ready; nothing plays until onRender calls
                // play.
                listener.onSuccess(adBottom.getAlli(), false, adEntity);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                // The failure text is built from the enum constant's name, for example "error type
                // : " followed by that name.
                listener.onError(adBottom.getAlli(), adEntity, 1005,
                        "BD onLoadFail error , error type : " + nativeErrorCode.name());
            }
        });
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // The response is cleared and playback is stopped before the view is dropped, so a later
        // onRender returns early and no video keeps running.
        nativeResponse = null;
        if (adView != null) {
            adView.stop();
            adView = null;
        }
    }

    @Override
    public void onPause(AdBottom bottom) {
        // Before a load has succeeded there is no view, so pause and resume do nothing.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    public void onRender(AdBottom bottom, ViewGroup mAdLayout, YLInnerAdListener listener) {

        if (nativeResponse == null || adView == null)
            return;
        adView.setAdData((XAdNativeResponse) nativeResponse);
        // A view can have only one parent and addView throws otherwise, so the view is first
        // detached from any other container.
        if (adView.getParent() != null && adView.getParent() != mAdLayout) {
            ((ViewGroup) adView.getParent()).removeViewInLayout(adView);
        }
        if (mAdLayout != null) {
            mAdLayout.setVisibility(View.VISIBLE);
            // An empty layout receives the view. A layout led by another view is cleared first. If
            // the view is already the first child, nothing is re-added.
            if (mAdLayout.getChildCount() == 0) {
                mAdLayout.addView(adView);
            } else if (mAdLayout.getChildAt(0) != adView) {
                mAdLayout.removeAllViewsInLayout();
                mAdLayout.addView(adView);
            }
        }
        // Playback starts only here, after binding and attaching. It runs on every onRender call,
        // including when mAdLayout is null.
        adView.play();
    }
}
