/*
 * Related-content ad engine that renders through a FeedAdapter and loads its ad config when
 * constructed.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.YLServiceManager;
import com.draralio.sdk.ylad.adapter.FeedAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;

public class RelateAdEngine extends YLAdEngine {

    public RelateAdEngine() {
        super(YLAdConstants.AdName.RELATE);

        // Runs after super(), so getAdName already returns RELATE.
        initAdConfig(getAdName());
    }

    @Override
    public RenderAdAdapter createAdapter() {
        if (this.render == null) {
            this.render = new FeedAdapter(innerListener);
        }
        return this.render;
    }



    @Override
    protected AdBottom getNextAdBottom(String pid, String psid) {

        // The bottom config comes from the config service, looked up by the RELATE name value plus
        // the given pid and psid, in place of the base engine's lookup.
        return YLServiceManager.getAdConfigService().getAdBottom(this.adName.value, pid, psid);
    }
}
