/*
 * Activity that shows one YLLittleVideoFragment and hands it its own intent extras as arguments,
 * so the fragment finds the "page_config" entry there. start packs the config into the intent.
 * Back presses go to the fragment first, which consumes one when the player leaves full screen.
 */
package com.draralio.sdk.ui.little;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.ui.R;

/**
 * Hosts the little-video pager for a given page config (extra "page_config").
 */
public class YLLittleVideoActivity extends FragmentActivity {

    private YLLittleVideoFragment fragment;

    public static void start(Context context, LittlePageConfig config) {
        Intent intent = new Intent(context, YLLittleVideoActivity.class);
        intent.putExtra("page_config", config);
        // Adds no new-task flag, so the context must be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_little_video);
        fragment = new YLLittleVideoFragment();
        // The whole extras bundle is passed on, so any other extras the caller added also reach
        // the fragment.
        fragment.setArguments(getIntent().getExtras());
        // commitNow attaches the fragment at once, so it exists before onCreate returns and before
        // any back press reaches onBackPressed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.little_fragment_container, fragment)
                .commitNow();
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled the press and the activity stays open.
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
