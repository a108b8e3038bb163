/*
 * Vertical box ad engine for an ad name the caller chooses, rendering through a
 * VerticalBoxAdapter.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.adapter.VerticalBoxAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class VerticalBoxEngine extends YLAdEngine {
    public VerticalBoxEngine(YLAdConstants.AdName adName) {
        super(adName);
    }

    @Override
    public RenderAdAdapter createAdapter() {
        if (this.render == null) {
            // Built on the first call; later calls return the same adapter.
            render = new VerticalBoxAdapter(this.innerListener);
        }
        return this.render;
    }
}
