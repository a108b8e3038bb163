// Stand-in for the feed ad SDK's SkyDexFeed: answers each request, on the main thread, with
// responses made from the request (app id, position id, size).
package com.elririx.feed.ckf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SkyDexFeed {
    /** Responses per request. */
    static final int ADS_PER_REQUEST = 3;

    private final Context context;
    private final String appId;
    private final String posId;
    private final SkyDexFeedEventListener listener;

    public SkyDexFeed(Context context, String appId, String posId, SkyDexFeedEventListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void makeRequest(SkyDexFeedRequestParameters params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty() || posId == null || posId.isEmpty()) {
                listener.onNativeFail("missing app id or position id");
                return;
            }
            List<SkyDexFeedNetworkResponse> ads = new ArrayList<>();
            for (int i = 0; i < ADS_PER_REQUEST; i++) {
                ads.add(new SkyDexFeedNetworkResponse(context, listener, appId,
                        posId + " #" + (i + 1), params.getWidth() + "x" + params.getHeight()));
            }
            listener.onNativeLoad(ads);
        });
    }

    public interface SkyDexFeedEventListener {
        void onAdClick();
        void onADExposed();
        void onLpClosed();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onNativeFail(String reason);
        void onNativeLoad(List<SkyDexFeedNetworkResponse> ads);
    }
}
