/*
 * Banner slot engine: it passes the BANNER slot to the shared engine base and renders through a
 * FeedAdapter wired to the slot's inner listener.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.FeedAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class BannerAdEngine extends YLAdEngine {

    public BannerAdEngine() {
        super(YLAdConstants.AdName.BANNER);
    }

    @Override
    public RenderAdAdapter createAdapter() {
        // Built on the first call and reused after, so every caller gets the same adapter.
        if (this.render == null) this.render = new FeedAdapter(innerListener);
        return this.render;
    }
}
