// Stand-in for Baidu's ad SDK (com.baidu.mobad.feeds.BaiduNativeManager): answers a load on the
// main thread with one ad made from the placement and app sid; without an app sid or placement
// the load fails.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.AdView;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final String placeId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaiduNativeManager(Context context, String placeId) {
        this.placeId = placeId;
    }

    private boolean valid() {
        return !TextUtils.isEmpty(placeId) && !TextUtils.isEmpty(AdView.getAppSid());
    }

    private List<NativeResponse> responses() {
        return Collections.<NativeResponse>singletonList(new XAdNativeResponse("Baidu ad " + placeId + " of app " + AdView.getAppSid()));
    }

    public void loadFeedAd(RequestParameters parameters, final NativeLoadListener listener) {
        // Unlike the Baidu SDK, which fetches ads over the network, this stub ignores the request
        // parameters and context and answers on the main looper with one made-up ad or a fixed
        // failure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (valid()) listener.onNativeLoad(responses());
                else listener.onLoadFail("no app sid or placement", "1040001");
            }
        });
    }

    public void loadPortraitVideoAd(RequestParameters parameters, final PortraitVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (valid()) listener.onNativeLoad(responses());
                else listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
            }
        });
    }

    public interface NativeLoadListener {
        void onNativeLoad(List<NativeResponse> list);

        void onLoadFail(String message, String errorCode);

        void onLpClosed();

        void onNativeFail(NativeErrorCode errorCode);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface PortraitVideoAdListener {
        void onAdClick();

        void onNativeLoad(List<NativeResponse> list);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onNativeFail(NativeErrorCode errorCode);
    }
}
