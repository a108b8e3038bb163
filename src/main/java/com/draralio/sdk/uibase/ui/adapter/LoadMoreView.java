/*
 * A footer row for paged lists, built entirely in code: a horizontal LinearLayout with a 20dp
 * ProgressBar and a gray TextView, centered with 12dp padding. It is hidden from construction
 * until show is called. show sets the spinner's visibility and one of two fixed labels from the
 * Type, and dismiss hides the whole row.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralio.sdk.uibase.util.UiUtil;

/**
 * The load-more footer: a spinner while loading, a line of text when there is no more.
 */
public class LoadMoreView extends LinearLayout {

    /**
     * LOADING shows the spinner beside its label; NODATA hides the spinner, so only the text
     * remains.
     */
    public enum Type {LOADING, NODATA}

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UiUtil.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        int size = UiUtil.dip2px(context, 20);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        // Starts GONE so the footer takes no space until a page load calls show.
        dismiss();
    }

    public void show(Type type) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(type == Type.LOADING ? View.VISIBLE : View.GONE);
        // The text view itself is never hidden, only its label changes.
        textView.setText(type == Type.LOADING ? "加载中..." : "没有更多了");
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
