/*
 * Checks that AdHub hands out preloaded feed ads by source weight. After foundation init and a
 * config reload event, preload runs and the main looper is drained so the ad requests can finish.
 * The test then expects three ads from the weight 1.0 source, then one small-style ad from the
 * weight 0 backup source. After another drain, a fresh batch from the main source starts again at
 * #1.
 */
package com.elririx.lib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elririx.lib.foundation.TestFoundation;
import com.elririx.lib.foundation.remote_config.RemoteConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdHubTest {

    @Test
    public void preloadThenConsumeByWeight() {
        TestFoundation.init(null);
        EventBus.getDefault().post(new RemoteConfig.ReloadEvent());
        Application ctx = RuntimeEnvironment.getApplication();
        AdHub hub = AdHub.INSTANCE;
        // Before any preload, a position the hub does not know yields null rather than an ad or an
        // exception.
        assertNull(hub.consume(ctx, Advertising.TYPE_FEED, "unknown_position"));

        hub.preload();
        shadowOf(Looper.getMainLooper()).idle();
        // weight 1.0 source first, three ads per request
        for (int i = 1; i <= 3; i++) {
            assertEquals("news_list_main #" + i, hub.consume(ctx, Advertising.TYPE_FEED, AdHub.POS_NEWS_LIST).title());
        }
        // main is empty (and reloading): the weight 0 source answers in the sequential pass
        Advertising backup = hub.consume(ctx, Advertising.TYPE_FEED, AdHub.POS_NEWS_LIST);
        assertEquals("news_list_backup #1", backup.title());
        assertEquals(Advertising.STYLE_SMALL, backup.style());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("news_list_main #1", hub.consume(ctx, Advertising.TYPE_FEED, AdHub.POS_NEWS_LIST).title());
    }
}
