package com.draralio.sdk.data.entity;

import android.view.ViewGroup;

/** An ad slot that can sit in a list beside videos. */
public interface IAdEngine {
    void request(ViewGroup container);

    void reset();
}
