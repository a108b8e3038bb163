package com.draralio.sdk.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The activity side of YLBaseFragment: presenter P made from the generic argument;
 * presenter.initIntentData, then the content view and initView, then presenter.initData.
 */
public abstract class YLBaseActivity<P extends YLPresenter> extends FragmentActivity {
    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws when this class names no YLPresenter type argument or the presenter has no
        // no-argument constructor.
        presenter = YLPresenter.create(this);
        // Runs before the view exists, so the presenter can read the intent first.
        presenter.performInitIntentData();
        View view = onCreateContentView(getLayoutInflater());
        setContentView(view);
        // initView comes before initData, so data callbacks find the views set up.
        initView(view);
        presenter.performInitData();
    }

    protected abstract View onCreateContentView(LayoutInflater inflater);

    protected abstract void initView(View view);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter holds this activity only weakly; its model is destroyed with it.
        presenter.performDestroy();
    }
}
