/*
 * Vertical cool ad engine fixed to VERTICAL_COOL, rendering through a VerticalCoolAdAdapter.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.adapter.VerticalCoolAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class VerticalCoolAdEngine extends YLAdEngine {


    public VerticalCoolAdEngine() {
        super(YLAdConstants.AdName.VERTICAL_COOL);
    }

    @Override
    public RenderAdAdapter createAdapter() {

        // Built on the first call; later calls return the same adapter.
        if (this.render == null) this.render = new VerticalCoolAdAdapter(this.innerListener);
        return this.render;
    }
}
