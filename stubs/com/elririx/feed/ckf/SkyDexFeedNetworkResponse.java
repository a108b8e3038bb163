// Stand-in for the feed ad SDK's response: one text ad whose view shows its title; clicks and
// impressions are handed back to the request's listener.
package com.elririx.feed.ckf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class SkyDexFeedNetworkResponse {
    private final SkyDexFeed.SkyDexFeedEventListener listener;
    private final String brandName;
    private final String title;
    private final String desc;
    private final TextView webView;

    SkyDexFeedNetworkResponse(Context context, SkyDexFeed.SkyDexFeedEventListener listener,
                              String brandName, String title, String desc) {
        this.listener = listener;
        this.brandName = brandName;
        this.title = title;
        this.desc = desc;
        webView = new TextView(context);
        webView.setText(title);
    }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    public String getImageUrl() { return ""; }

    public List<String> getMultiPicUrls() { return Collections.emptyList(); }

    public String getBrandName() { return brandName; }

    public View getWebView() { return webView; }

    public void onClickAd(Context context) { listener.onAdClick(); }

    public void recordImpression(View view) { listener.onADExposed(); }
}
