package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.YLServiceManager;
import com.draralio.sdk.ylad.adapter.FeedAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Feed ads of one channel: the config is looked up by name + channel id.
 */
public class FeedAdEngine extends YLAdEngine {
    private String id;

    public FeedAdEngine(String id) {
        super(YLAdConstants.AdName.FEED);
        this.id = id;
        // The super constructor ran initAdConfig before id was set.
        initAdConfig(getAdName());
    }

    @Override
    protected void initAdConfig(String adName) {
        // A null id looks up the plain slot name; otherwise the id is appended with no separator,
        // e.g. "feed" and "12" give "feed12".
        adPageConfig = YLServiceManager.getAdConfigService().getAdConfig(id == null ? adName : adName + id);
    }

    @Override
    public RenderAdAdapter createAdapter() {
        if (this.render == null) this.render = new FeedAdapter(innerListener);
        return this.render;
    }
}
