/*
 * Loads one Baidu native feed ad for a placement and shows it in a FeedNativeView. request builds
 * a BaiduNativeManager from the bottom's psid. When the load returns, it keeps the first response,
 * creates the view, wires exposure and click to the listener and reports success. onRender later
 * binds that response to the view and puts the view in the host layout. The two fields carry the
 * ad from the load callback to onRender, so onRender does nothing before a successful load or
 * after onDestroy.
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
import com.baidu.mobads.component.FeedNativeView;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

public class FeedRequest implements ThirdRequest {
    FeedNativeView adView;
    NativeResponse nativeResponse;


    @Override
    public void request(final YLInnerAdListener listener, final AdBottom adBottom, final YLAdEntity adEntity
            , YLAdConstants.AdName adName, final Context context) {

        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adBottom.getPsid());
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.NativeLoadListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // An empty or null result is reported as an error.
                if (list == null || list.isEmpty()) {
                    listener.onError(adBottom.getAlli(), adEntity, 1005, "BD onNativeLoad empty");
                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                nativeResponse = list.get(0);
                adView = new FeedNativeView(context);

                // Exposure and click events are tied to adView, so they fire only once that view
                // has been bound and shown in onRender.
                nativeResponse.registerViewForInteraction(adView, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        // Exposure is reported with the entity's alli, while click, success and
                        // errors use the bottom's.
                        listener.onShow(adEntity.getAlli(), false, adEntity);
                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onAdUnionClick() {

                    }

                    @Override
                    public void onAdClick() {
                        listener.onClick(adBottom.getAlli(), false, adEntity);
                    }
                });
                // Success is reported only after both fields are set, so a caller that renders on
                // success finds the ad ready.
                listener.onSuccess(adBottom.getAlli(), false, adEntity);
            }

            @Override
            public void onLoadFail(String message, String errorCode) {
                // onLoadFail is the only failure callback here that reaches the listener;
                // onNativeFail is left empty.
                listener.onError(adBottom.getAlli(), adEntity, 1005,
                        "BD onLoadFail error , error code : " + errorCode + ", error message : " + message);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // Clearing the fields makes any later onRender return at once.
        nativeResponse = null;
        adView = null;
    }

    @Override
    public void onPause(AdBottom bottom) {

    }

    @Override
    public void onResume(AdBottom bottom) {

    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup mAdLayout, YLInnerAdListener listener) {
        if (nativeResponse == null || adView == null)
            return;
        // setAdData takes an XAdNativeResponse, so the stored response is cast before it is bound.
        adView.setAdData((XAdNativeResponse) nativeResponse);
        // A view can have only one parent and addView throws if it already has one, so the view is
        // detached from any other container first.
        if (adView.getParent() != null && adView.getParent() != mAdLayout) {
            ((ViewGroup) adView.getParent()).removeViewInLayout(adView);
        }
        if (mAdLayout != null) {
            mAdLayout.setVisibility(View.VISIBLE);
            // An empty layout simply receives the view. A layout whose first child is some other
            // view is cleared first. If the view is already the first child, nothing changes, so
            // repeated renders do not add it twice.
            if (mAdLayout.getChildCount() == 0) {
                mAdLayout.addView(adView);
            } else if (mAdLayout.getChildAt(0) != adView) {
                mAdLayout.removeAllViewsInLayout();
                mAdLayout.addView(adView);
            }
        }
    }
}
