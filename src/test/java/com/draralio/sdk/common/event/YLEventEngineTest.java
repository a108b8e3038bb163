/*
 * Checks that a private subscriber method gets String events on the main thread, including one
 * posted from another thread. It also checks that other event types are ignored and that delivery
 * stops after unregister.
 */
package com.draralio.sdk.common.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YLEventEngineTest {

    static class Subscriber {
        final List<String> got = new ArrayList<>();

        @YLSubscribe(threadMode = ThreadMode.MAIN)
        private void onText(String s) {
            got.add(s + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
        }
    }

    @Test
    public void privateSubscribersGetEventsOnMainUntilUnregistered() throws Exception {
        Subscriber s = new Subscriber();
        YLEventEngine.getDefault().register(s);
        YLEventEngine.getDefault().post("a");
        // An Integer matches no subscriber method, so nothing is recorded.
        YLEventEngine.getDefault().post(1);
        Thread t = new Thread(() -> YLEventEngine.getDefault().post("b"));
        t.start();
        t.join();
        // The post from the worker thread is delivered only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        YLEventEngine.getDefault().unregister(s);
        // After unregister, "c" must not arrive.
        YLEventEngine.getDefault().post("c");
        assertEquals(List.of("a@main", "b@main"), s.got);
    }
}
