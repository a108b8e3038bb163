/*
 * Base fragment that builds its presenter reflectively in onCreate and leaves view inflation and
 * setup to subclasses. It also tracks whether it is really visible: resume, pause and hidden
 * changes drive a show flag, and onShow fires only when that flag flips. Event registration in
 * onCreate pairs with unregistration in onDestroy, and useEvent gates both.
 */
package com.draralio.sdk.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draralio.sdk.common.event.YLEventEngine;

/**
 * A fragment with presenter P made from the generic argument. Order: presenter.initIntentData in
 * onCreate, onCreateContentView and initView when the view is built, then presenter.initData.
 * onShow follows resume/pause and hide/show.
 */
public abstract class YLBaseFragment<P extends YLPresenter> extends Fragment {
    protected P presenter;
    /**
     * True only while the fragment is resumed and not hidden.
     */
    private boolean show;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = YLPresenter.create(this);
        presenter.performInitIntentData();
        // useEvent is read again in onDestroy to unregister, so its value must not change over the
        // fragment's life.
        if (useEvent()) {
            YLEventEngine.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initData runs after initView, so presenter code can use the views set up there.
        presenter.performInitData();
    }

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden stays not shown until onHiddenChanged(false).
        if (!isHidden()) {
            setShow(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setShow(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown needs both conditions, so unhiding a paused fragment leaves it not shown.
        setShow(!hidden && isResumed());
    }

    private void setShow(boolean bShow) {
        // Calls with an unchanged value are ignored, so onShow sees only changes; for example,
        // pause followed by hide yields a single onShow(false).
        if (show != bShow) {
            show = bShow;
            onShow(bShow);
        }
    }

    protected void onShow(boolean bShow) {
    }

    public boolean isShow() {
        return show;
    }

    /** True registers this fragment's @YLSubscribe methods with YLEventEngine. */
    protected boolean useEvent() {
        return false;
    }

    /** True when the fragment used the back press. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEvent()) {
            YLEventEngine.getDefault().unregister(this);
        }
        presenter.performDestroy();
    }
}
