package com.draralio.sdk.ylad.view;

/**
 * An ad container that records the last touch (down/up points on screen and in the view, times)
 * and its size, for the ad's reports.
 */
public interface AdContainerView {
    /**
     * D getters give the down event and U getters the up; screen points are absolute, view points
     * relative to the container.
     */
    int getDScreenX();

    int getDScreenY();

    int getDViewX();

    int getDViewY();

    int getUScreenX();

    int getUScreenY();

    int getUViewX();

    int getUViewY();

    long getDownTime();

    long getUpTime();

    int getAdWith();

    int getAdHeight();
}
