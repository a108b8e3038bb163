/*
 * Pause-player ad engine that asks for direct UI and renders through a PausePlayerAdapter created
 * on first use.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.PausePlayerAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class PausePlayerEngine extends YLAdEngine {

    public PausePlayerEngine() {
        super(YLAdConstants.AdName.PAUSE_PLAYER);

        // Set after super() so the flag holds from construction on.
        this.needDirectUI = true;
    }

    @Override
    public RenderAdAdapter createAdapter() {
        if (this.render == null) this.render = new PausePlayerAdapter(innerListener);
        return this.render;
    }

}
