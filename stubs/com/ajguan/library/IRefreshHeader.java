// Stand-in for com.ajguan.library (EasyRefreshLayout): the header a refresh layout drives.
package com.ajguan.library;

public interface IRefreshHeader {
    void reset();

    void pull();

    void refreshing();

    /** Offsets in px; refreshPos is the offset past which releasing refreshes. */
    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);

    void complete();
}
