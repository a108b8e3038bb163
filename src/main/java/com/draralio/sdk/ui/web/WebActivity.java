package com.draralio.sdk.ui.web;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.UIBaseActivity;

/**
 * Shows the page of the Intent extra "url" in a WebFragment. Back first goes back in the page.
 */
public class WebActivity extends UIBaseActivity {

    private WebFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.yl_web_container);
        setContentView(container);
        // A missing "url" extra gives null, and the fragment then loads nothing.
        fragment = WebFragment.newInstance(getIntent().getStringExtra("url"));
        getSupportFragmentManager().beginTransaction().replace(R.id.yl_web_container, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first; the activity closes only when there is none
        // left.
        if (fragment.goBack()) return;
        super.onBackPressed();
    }
}
