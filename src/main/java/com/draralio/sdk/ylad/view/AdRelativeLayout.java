/*
 * Records the last down and up touch that reaches this layout, then passes every event on
 * unchanged, and reports them with the layout's size through AdContainerView. View coordinates are
 * relative to this layout, screen ones are raw, and both are cut to whole pixels. Fields stay zero
 * until the first touch, and a down with no up yet leaves the previous up values in place.
 */
package com.draralio.sdk.ylad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that records the touches passing through it.
 */
public class AdRelativeLayout extends RelativeLayout implements AdContainerView {
    private int dScreenX, dScreenY, dViewX, dViewY, uScreenX, uScreenY, uViewX, uViewY;
    private long downTime, upTime;

    public AdRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger down and the last finger up match; moves and cancels leave the
        // fields as they were.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dScreenX = (int) ev.getRawX();
            dScreenY = (int) ev.getRawY();
            dViewX = (int) ev.getX();
            dViewY = (int) ev.getY();
            // Wall-clock time at dispatch, not the event's own timestamp.
            downTime = System.currentTimeMillis();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            uScreenX = (int) ev.getRawX();
            uScreenY = (int) ev.getRawY();
            uViewX = (int) ev.getX();
            uViewY = (int) ev.getY();
            upTime = System.currentTimeMillis();
        }
        // Recording never consumes or alters the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getDScreenX() {
        return dScreenX;
    }

    @Override
    public int getDScreenY() {
        return dScreenY;
    }

    @Override
    public int getDViewX() {
        return dViewX;
    }

    @Override
    public int getDViewY() {
        return dViewY;
    }

    @Override
    public int getUScreenX() {
        return uScreenX;
    }

    @Override
    public int getUScreenY() {
        return uScreenY;
    }

    @Override
    public int getUViewX() {
        return uViewX;
    }

    @Override
    public int getUViewY() {
        return uViewY;
    }

    @Override
    public long getDownTime() {
        return downTime;
    }

    @Override
    public long getUpTime() {
        return upTime;
    }

    @Override
    public int getAdWith() {
        return getWidth();
    }

    @Override
    public int getAdHeight() {
        return getHeight();
    }
}
