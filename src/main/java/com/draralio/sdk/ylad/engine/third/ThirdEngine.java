/*
 * Base of one third-party ad SDK bridge. request runs init with the bottom's app id and then the
 * subclass's onRequest, and the bottom also keys the pause, resume, render and destroy calls.
 */
package com.draralio.sdk.ylad.engine.third;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * Bridge to one third-party ad SDK.
 */
public abstract class ThirdEngine {

    public abstract void init(Context context, String id);

    public abstract void onRequest(YLInnerAdListener innerAdListener, AdBottom bottom, YLAdEntity entity, YLAdConstants.AdName name, Context context);

    public abstract void onDestroy(AdBottom bottom);

    public abstract void onPause(AdBottom bottom);

    public abstract void onResume(AdBottom bottom);

    public abstract void onRender(AdBottom bottom, ViewGroup mAdLayout, YLInnerAdListener listener);

    /**
     * Sets the SDK up with the bottom's app id, then requests.
     */
    public void request(YLInnerAdListener innerAdListener, AdBottom bottom, YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        // init runs on every request, before onRequest, so the SDK is set up with this bottom's
        // app id first; bottom must be non-null.
        init(context, bottom.getAppid());
        onRequest(innerAdListener, bottom, entity, name, context);
    }
}
