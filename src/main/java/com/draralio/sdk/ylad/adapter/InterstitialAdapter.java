/*
 * Interstitial ad adapter whose render step draws nothing; all behaviour comes from
 * RenderAdAdapter.
 */
package com.draralio.sdk.ylad.adapter;

import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class InterstitialAdapter extends RenderAdAdapter {

    public InterstitialAdapter(YLInnerAdListener listener) {
        super(listener);
    }

    @Override
    public void onRender(ViewGroup viewParent, YLAdEntity entity) {

    }

}
