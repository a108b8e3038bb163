/*
 * Engine of the FEED_VERTICAL slot. It sets fillType to -1 and hands out one LittleAdapter, built
 * on first use and then kept in render.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.LittleAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class LittleAdEngine extends YLAdEngine {

    public LittleAdEngine() {
        super(YLAdConstants.AdName.FEED_VERTICAL);
        // A full-page ad fills its page.
        this.fillType = -1;
    }

    @Override
    public RenderAdAdapter createAdapter() {
        if (this.render == null) this.render = new LittleAdapter(innerListener);
        return this.render;
    }
}
