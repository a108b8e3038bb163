/*
 * Engine of the POST_PLAYER slot. createAdapter builds a PostPlayerAdapter on its first call and
 * returns that same one from render afterward, until render is cleared.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.PostPlayerAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class PostPlayerEngine extends YLAdEngine {

    public PostPlayerEngine() {
        super(YLAdConstants.AdName.POST_PLAYER);
    }

    @Override
    public RenderAdAdapter createAdapter() {
        if (this.render == null) this.render = new PostPlayerAdapter(innerListener);
        return this.render;
    }
}
