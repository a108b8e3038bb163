// Stand-in for Baidu's ad SDK (com.baidu.mobad.feeds.XAdNativeResponse): a feed ad made from its
// request; the registered view reports exposure when it is attached and clicks when tapped.
package com.baidu.mobad.feeds;

import android.view.View;

public class XAdNativeResponse implements NativeResponse {
    private final String title;

    public XAdNativeResponse(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
    }
}
