// Stand-in for com.ajguan.library.EasyRefreshLayout: pull down at the top to refresh (header above the content),
// drag up at the bottom to load more.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final int touchSlop;
    private View header;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private State state = State.RESET;
    private int offset;
    private float downY, lastY;
    private boolean dragging, loadAsked;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void setRefreshHeadView(View view) {
        if (header != null) removeView(header);
        header = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void autoRefresh() {
        startRefresh();
    }

    public void refreshComplete() {
        if (header instanceof IRefreshHeader) ((IRefreshHeader) header).complete();
        moveTo(0, State.RESET);
    }

    private void startRefresh() {
        moveTo(header == null ? 0 : header.getMeasuredHeight(), State.REFRESHING);
        for (EasyEvent e : new ArrayList<>(events)) e.onRefreshing();
    }

    private void moveTo(int to, State next) {
        int last = offset;
        offset = to;
        if (header instanceof IRefreshHeader) {
            IRefreshHeader h = (IRefreshHeader) header;
            if (next != state) {
                if (next == State.RESET) h.reset();
                else if (next == State.PULL) h.pull();
                else if (next == State.REFRESHING) h.refreshing();
            }
            h.onPositionChange(to, last, header.getMeasuredHeight(), dragging, next);
        }
        state = next;
        requestLayout();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (header != null) header.measure(w, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View c = content();
        if (c != null) c.measure(w, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A refresh started before the first measure shows the header once its height is known.
        if (state == State.REFRESHING && header != null) offset = header.getMeasuredHeight();
        if (header != null) header.layout(0, offset - header.getMeasuredHeight(), r - l, offset);
        View c = content();
        if (c != null) c.layout(0, offset, r - l, offset + b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                loadAsked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && state != State.REFRESHING && !c.canScrollVertically(-1)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && loadModel != LoadModel.NONE && !loadAsked && !c.canScrollVertically(1)) {
                    loadAsked = true;
                    for (EasyEvent e : new ArrayList<>(events)) e.onLoadMore();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, as a resistance.
                moveTo(Math.max(0, offset + (int) ((ev.getY() - lastY) / 2)), State.PULL);
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (header != null && offset >= header.getMeasuredHeight() && header.getMeasuredHeight() > 0) startRefresh();
                else moveTo(0, State.RESET);
                break;
        }
        return true;
    }
}
