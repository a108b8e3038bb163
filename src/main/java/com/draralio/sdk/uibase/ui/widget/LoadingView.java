/*
 * A centered overlay that shows one of four page states. show stores the Type and sets the
 * visibility of the whole view, the spinner and the message. The click handler reads that stored
 * Type. A retry first switches to LOADING and only then calls the listener, so a state the
 * listener sets right away is not overwritten by LOADING.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-area page state: a spinner while loading, a message when there is no data, and a
 * tap-to-retry message when the network failed.
 */
public class LoadingView extends FrameLayout {

    public enum Type {LOADING, DISMISS, NONET, NODATA}

    public interface OnRetryListener {
        void onRetry();
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Mirrors the last show call; starts as DISMISS to match the hidden state the constructor
     * sets.
     */
    private Type type = Type.DISMISS;
    private OnRetryListener onRetryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the no-network state retries; the other states just take the tap.
                if (type == Type.NONET && onRetryListener != null) {
                    show(Type.LOADING);
                    onRetryListener.onRetry();
                }
            }
        });
        // Starts hidden with spinner and text both GONE.
        show(Type.DISMISS);
    }

    public void show(Type type) {
        this.type = type;
        // Only DISMISS hides the view; LOADING shows only the spinner, NONET and NODATA only the
        // message.
        setVisibility(type == Type.DISMISS ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(type == Type.LOADING ? View.VISIBLE : View.GONE);
        textView.setVisibility(type == Type.NONET || type == Type.NODATA ? View.VISIBLE : View.GONE);
        // The text is set in every state, to the retry message for NONET and to the empty-data
        // message otherwise, even while hidden.
        textView.setText(type == Type.NONET ? "网络异常，点击重试" : "暂无数据");
    }

    public void dismiss() {
        show(Type.DISMISS);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }
}
