/*
 * Hosts the video fragment full-screen and passes lifecycle, new-intent and back events to it. The
 * fragment's arguments are a copy of the launching Intent's extras, or an empty bundle when there
 * are none.
 */
package com.draralio.sdk.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.UIBaseActivity;
import com.draralio.sdk.ui.video.holder.INewIntent;

import java.io.Serializable;

/**
 * Video detail screen: hosts YLVideoFragment with the Intent extras ("data", "show_comment") as
 * its arguments.
 */
public class VideoActivity extends UIBaseActivity {

    private YLVideoFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built in code, and its resource id lets the fragment manager place the
        // fragment in it.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.yl_video_container);
        setContentView(container);
        fragment = YLVideoFragment.newInstance();
        Bundle args = new Bundle();
        if (getIntent().getExtras() != null) {
            args.putAll(getIntent().getExtras());
        }
        fragment.setArguments(args);
        // commitNow attaches the fragment before onCreate returns, so it is already in place when
        // onResume calls resumePlayer.
        getSupportFragmentManager().beginTransaction().replace(R.id.yl_video_container, fragment).commitNow();
    }

    /**
     * A new video for this screen is shown in place by the fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see the new extras rather than the
        // launching ones.
        setIntent(intent);
        Serializable data = intent.getSerializableExtra("data");
        // Only a MediaInfo under "data" is passed to the fragment. Any other intent only replaces
        // the stored one.
        if (fragment instanceof INewIntent && data instanceof MediaInfo) {
            fragment.onNewIntent((MediaInfo) data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragment.resumePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragment.pausePlayer();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at back. True means it used the event and the
        // activity stays open.
        if (fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
