/*
 * Engine for the COLL slot; same shape as the banner engine, but it renders with a
 * VerticalCoolAdAdapter.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.VerticalCoolAdAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class CoolAdEngine extends YLAdEngine {

    public CoolAdEngine() {
        super(YLAdConstants.AdName.COLL);
    }

    @Override
    public RenderAdAdapter createAdapter() {
        // Built once on first call; later calls return the same adapter.
        if (this.render == null) this.render = new VerticalCoolAdAdapter(innerListener);
        return this.render;
    }
}
