/*
 * The contract for one ad slot on top of IAdEngine: config and identity getters, request and
 * render calls, size, and pause, resume, reset and destroy hooks. setPosition and setAdListener
 * return the engine so that calls can be chained.
 */
package com.draralio.sdk.ylad.engine;

import android.view.ViewGroup;

import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdState;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * One ad slot: requests, renders and keeps the state of its ad.
 */
public interface IYLAdEngine extends IAdEngine {

    AdPageConfig getAdPageConfig();

    String getAdID();

    IYLAdEngine setPosition(int position);

    int getPosition();

    String getAdName();

    void preRequest(ViewGroup viewGroup);

    void request(ViewGroup viewGroup);

    void request(ViewGroup view, String adID);

    boolean hasAd();

    String getReqID();

    IYLAdEngine setAdListener(YLInnerAdListener listener);

    void renderAd(YLAdEntity entity);

    void renderAd();

    void onDestroy();

    void setAdSize(int adWith, int adHeight);

    void onPause();

    void onResume();

    void reset();

    AdState getState();
}
