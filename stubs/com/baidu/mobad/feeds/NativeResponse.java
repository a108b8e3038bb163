// Stand-in for Baidu's ad SDK (com.baidu.mobad.feeds.NativeResponse): one loaded feed ad.
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {

    String getTitle();

    void registerViewForInteraction(View view, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADStatusChanged();

        void onAdUnionClick();

        void onAdClick();
    }
}
