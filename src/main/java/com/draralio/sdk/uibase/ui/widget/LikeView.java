/*
 * Turns raw touches on a FrameLayout into single-tap and double-tap callbacks. onTouchEvent feeds
 * every event to a GestureDetector, whose listener reports a confirmed single tap or a double tap
 * to the one registered OnGestureListener.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layer that tells a single tap from a double tap (a double tap likes).
 */
public class LikeView extends FrameLayout {

    public interface OnGestureListener {
        void onSingleClick();

        void onDoubleClick();
    }

    private OnGestureListener onGestureListener;
    private final GestureDetector detector;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes this view receive the rest of the gesture; without
                // it the detector would never see the up events that form a tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so a single
                // tap is reported late and never together with a double tap.
                if (onGestureListener != null) onGestureListener.onSingleClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onGestureListener != null) onGestureListener.onDoubleClick();
                return true;
            }
        });
    }

    /**
     * May be null or replaced at any time; each callback checks it when it fires.
     */
    public void setOnGestureListener(OnGestureListener listener) {
        this.onGestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
