/*
 * Checks that the SDK builder stores the access key, the log switch and a saved device id. It also
 * checks that one UI config call updates several page configs, and that FeedConfig.jump prefers a
 * host click listener over starting the video page.
 */
package com.draralio.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLUIInitTest {

    @Test
    public void buildSetsTheSdkUpAndConfigsReachThePages() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from false makes the later assertion prove that logEnable(true) switched
        // logging on.
        FSLogcat.DEBUG = false;
        YLUIInit.getInstance().setCrashOpen(false).setApplication(app).setAccessKey("key-1")
                .setAccessToken("token-1").logEnable(true).build();
        assertEquals("key-1", FSDevice.Client.getAccessKey());
        assertTrue(FSLogcat.DEBUG);
        // the device id is made and kept in the app's preferences
        String udid = FSUdid.getInstance().get();
        // Mode 0 is private mode; the value read back must equal the id the SDK returns.
        assertEquals(udid, app.getSharedPreferences("yl_udid", 0).getString("udid", null));

        // Setting these once on YLUIConfig must show up in the feed, little video and player
        // configs.
        YLUIConfig.getInstance().followAvailable(false).videoComment(CommentConfig.CommentType.DISMISS_COMMENT);
        assertFalse(FeedConfig.getInstance().getFollowShow());
        assertFalse(LittleVideoConfig.getInstance().getFollowShow());
        assertSame(CommentConfig.CommentType.DISMISS_COMMENT, PlayerConfig.getInstance().getCommentType());
    }

    @Test
    public void jumpGoesToTheHostListenerElseTheVideoPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaInfo info = new MediaInfo();
        // With no listener, jump starts VideoActivity with the item under data and the flag under
        // show_comment.
        FeedConfig.getInstance().setOnItemClickListener(null);
        FeedConfig.jump(activity, info, true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.draralio.sdk.ui.video.VideoActivity", started.getComponent().getClassName());
        assertSame(info, started.getSerializableExtra("data"));
        assertTrue(started.getBooleanExtra("show_comment", false));

        MediaInfo[] seen = new MediaInfo[1];
        // Returning true takes over the click, so no activity is started.
        FeedConfig.getInstance().setOnItemClickListener((context, media) -> {
            seen[0] = media;
            return true;
        });
        // The two-argument jump also consults the listener.
        FeedConfig.jump(activity, info);
        assertSame(info, seen[0]);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Cleared so later tests find no listener on the shared FeedConfig instance.
        FeedConfig.getInstance().setOnItemClickListener(null);
    }
}
