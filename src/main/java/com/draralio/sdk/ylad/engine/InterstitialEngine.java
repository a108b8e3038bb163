/*
 * Interstitial ad engine for an ad name the caller chooses, rendering through an
 * InterstitialAdapter tied to the inner listener.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.InterstitialAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class InterstitialEngine extends YLAdEngine {


    public InterstitialEngine(YLAdConstants.AdName adName) {
        super(adName);
    }

    @Override
    public RenderAdAdapter createAdapter() {
        // Built on the first call; later calls return the same adapter.
        if (this.render == null) this.render = new InterstitialAdapter(innerListener);
        return this.render;
    }
}
