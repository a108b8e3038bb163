package com.draralio.sdk.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.draralio.sdk.common.util.FSLogcat;

/**
 * Base of the SDK's activities.
 */
public class UIBaseActivity extends AppCompatActivity {

    /**
     * A screen that sends large extras (a whole video list) turns this on, so that a start the
     * binder refuses is logged instead of crashing the screen.
     */
    protected boolean enableHugeIntentStartActivity() {
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        // Default path: a failing start throws as usual.
        if (!enableHugeIntentStartActivity()) {
            super.startActivity(intent);
            return;
        }
        try {
            super.startActivity(intent);
        } catch (RuntimeException e) {
            FSLogcat.e("UIBaseActivity", "start failed: " + e);
        }
    }
}
