/*
 * Engine of the PRE_PLAYER slot. createAdapter makes a PrePlayerAdapter once, keeps it in render
 * and returns it on each later call.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.PrePlayerAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class PrePlayerEngine extends YLAdEngine {

    public PrePlayerEngine() {
        super(YLAdConstants.AdName.PRE_PLAYER);
    }

    @Override
    public RenderAdAdapter createAdapter() {
        if (this.render == null) this.render = new PrePlayerAdapter(innerListener);
        return this.render;
    }
}
