/*
 * An abstract bottom bar whose subclass supplies the content view in onCreateView. The constructor
 * builds that view, pins it 36dp tall to the bottom of a RelativeLayout parent, and sends its
 * clicks to whatever listener is set at click time. attachRecyclerView shifts and fades this view
 * by each scroll delta, and doAlphaAnimation fades it over a given duration.
 */
package com.draralio.sdk.ui.little.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

public abstract class LittleBottomView extends FrameLayout {

    protected RecyclerView recyclerView;

    protected View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    protected View rootView;

    public LittleBottomView(Context context, ViewGroup parent) {
        super(context);
        // onCreateView is called from the superclass constructor, so field initializers in the
        // subclass have not run yet when it executes.
        createView(context, parent);
    }

    private void createView(Context context, ViewGroup parent) {
        rootView = onCreateView(context, parent);
        // The view is attached only for a RelativeLayout parent; for any other parent type it is
        // created but not added here.
        if (parent instanceof RelativeLayout){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , FSScreen.dip2px(parent.getContext(), 36));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(rootView, lp);
        }
        // The listener is read when a click happens, so setListener may be called after
        // construction, and clicks before that are ignored.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    protected abstract View onCreateView(Context context, ViewGroup parent);

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Translation builds up over successive scrolls. For example, with a screen
                    // height of 2000 and 500px of total downward scroll, translation is -500 and
                    // alpha is (2000 - 500) / 2000 = 0.75.
                    setTranslationY(getTranslationY() - dy);
                    int height = FSScreen.getScreenHeight(getContext());
                    setAlpha((height + getTranslationY()) / height);
                }
            });
        }
    }

    public void doAlphaAnimation(float start, float end, long duration) {
        // ObjectAnimator resolves the property name "Alpha" to setAlpha/getAlpha on this view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "Alpha", start, end);
        animator.setDuration(duration);
        animator.start();
    }

}
