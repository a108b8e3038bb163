package com.draralio.sdk.ylad.view;

import android.content.Context;
import android.view.View;

import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;

/**
 * Clear overlay over an ad. Once shown, it is visible where a show config is on, and with a click
 * config it hands taps to the ad's view (the third party's for a bottom).
 */
public class AdEventView extends View {
    private AdBottom adBottom;
    private AdShowConfig showConfig;
    private AdClickConfig clickConfig;

    public AdEventView(Context context) {
        super(context);
        // Hidden until onShow, so it takes no taps before the configs are set.
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a bottom the tap goes to the third party's container, otherwise to the
                // direct one; both are looked up among the parent's views.
                int id = adBottom != null ? R.id.ad_third_container : R.id.ad_direct_container;
                View ad = getParent() == null ? null : ((View) getParent()).findViewById(id);
                if (ad != null) ad.performClick();
            }
        });
    }

    public void setAdBottom(AdBottom adBottom) {
        this.adBottom = adBottom;
    }

    public void setShowConfig(AdShowConfig showConfig) {
        this.showConfig = showConfig;
    }

    public void setClickConfig(AdClickConfig clickConfig) {
        this.clickConfig = clickConfig;
    }

    /**
     * Call after the setters. With only a show config it is visible but not clickable, so taps
     * reach the ad beneath.
     */
    public void onShow() {
        setVisibility(showConfig != null || clickConfig != null ? VISIBLE : GONE);
        setClickable(clickConfig != null);
    }
}
