/*
 * Contract for one kind of third-party ad request. request starts it, onRender puts the ad into a
 * layout, and the other calls follow the host's lifecycle for the same bottom.
 */
package com.draralio.sdk.ylad.engine.third;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * One kind of third-party ad request (feed, portrait video ...).
 */
public interface ThirdRequest {

    void request(YLInnerAdListener listener, AdBottom adBottom, YLAdEntity adEntity, YLAdConstants.AdName adName, Context context);

    void onDestroy(AdBottom bottom);

    void onPause(AdBottom bottom);

    void onResume(AdBottom bottom);

    void onRender(AdBottom bottom, ViewGroup mAdLayout, YLInnerAdListener listener);
}
