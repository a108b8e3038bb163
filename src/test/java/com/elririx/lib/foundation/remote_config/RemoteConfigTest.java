/*
 * Checks remote config in two steps. After a plain init, the providers hold the bundled defaults:
 * version 1 and wifi_toast_num 1. Then the service URL is pointed at a local server, and a second
 * init with a listener must fetch, announce exactly one update, and leave version 2, a toast count
 * of 2 and the wifi toast switched on.
 */
package com.elririx.lib.foundation.remote_config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elririx.lib.foundation.TestFoundation;
import com.elririx.view.umeng.AppSettingsProvider;
import com.elririx.view.umeng.UMengVersionSettingsProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import standin.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {
    private RemoteConfigServer server;

    @After
    public void tearDown() {
        // Clearing the URL after each test keeps later tests off this server, which is stopped
        // only if the test got far enough to start it.
        RemoteConfig.setServiceUrl(null);
        if (server != null) server.stop();
    }

    @Test
    public void defaultsThenFetchedUpdateIsAnnounced() throws Exception {
        TestFoundation.init(null);
        UMengVersionSettingsProvider.INSTANCE.reload();
        assertEquals("1", UMengVersionSettingsProvider.INSTANCE.getModel().getVersion());
        assertEquals(1, (int) AppSettingsProvider.INSTANCE.getModel().getMetadata().getInt("wifi_toast_num"));

        server = new RemoteConfigServer();
        RemoteConfig.setServiceUrl(server.url());
        AtomicInteger updates = new AtomicInteger();
        // The listener both counts updates and reloads the version provider, so that provider's
        // model holds the fetched values before the asserts.
        TestFoundation.init(() -> {
            updates.incrementAndGet();
            UMengVersionSettingsProvider.INSTANCE.reload();
        });
        // Polls up to 250 times, 20 ms apart (about 5 s), draining the main looper each round so
        // work posted back to it can deliver the update.
        for (int i = 0; i < 250 && updates.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, updates.get());
        assertEquals("2", UMengVersionSettingsProvider.INSTANCE.getModel().getVersion());
        assertEquals(2, (int) AppSettingsProvider.INSTANCE.getModel().getMetadata().getInt("wifi_toast_num"));
        assertEquals(true, AppSettingsProvider.INSTANCE.getModel().getMetadata().isTrue("is_wifi_toast_show"));
    }
}
