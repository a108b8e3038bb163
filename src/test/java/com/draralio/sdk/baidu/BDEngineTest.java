/*
 * Checks three things: the ad engine factory picks BDEngine for one source id, its request and
 * render report through the listener, and a portrait request without an app id fails while an
 * unknown source gets no engine at all. A dynamic proxy captures the listener calls as short
 * strings, so each assertion compares the exact call sequence.
 */
package com.draralio.sdk.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdEngine;
import com.draralio.sdk.ylad.engine.third.ThirdEngineFactory;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BDEngineTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each call as the method name and first argument, plus the third argument when it is
     * an Integer. Every listener method reached must therefore take at least three arguments.
     */
    private final YLInnerAdListener listener = (YLInnerAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{YLInnerAdListener.class}, (InvocationHandler) (p, m, a) -> {
                calls.add(m.getName() + ":" + a[0] + (a[2] instanceof Integer ? ":" + a[2] : ""));
                return null;
            });

    private static AdBottom bottom(String json) {
        return new Gson().fromJson(json, AdBottom.class);
    }

    @Test
    public void baiduBottomLoadsAndRendersThroughBDEngine() {
        AdBottom bottom = bottom("{\"psid\":\"p1\",\"alli\":4005,\"appid\":\"app1\",\"style\":\"8\"}");
        ThirdEngine engine = ThirdEngineFactory.getFactory().createThirdEngine(bottom);
        assertTrue(engine instanceof BDEngine);
        YLAdEntity entity = new YLAdEntity();
        entity.setPid("ad1");
        entity.setAdBottom(bottom);
        engine.request(listener, bottom, entity, YLAdConstants.AdName.FEED, RuntimeEnvironment.getApplication());
        // Results are posted to the main looper, so the looper must be drained before the calls
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onSuccess:4005]", calls.toString());

        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        engine.onRender(bottom, container, listener);
        // The rendered view is the container's first child, and it shows the psid and appid from
        // the bottom.
        assertEquals("Baidu ad p1 of app app1", ((TextView) container.getChildAt(0)).getText().toString());
        container.getChildAt(0).performClick();
        // The click is the second recorded call, after onSuccess.
        assertEquals("onClick:4005", calls.get(1));
    }

    @Test
    public void portraitFailsWithoutAppIdAndOtherSourcesHaveNoEngine() {
        AdBottom bottom = bottom("{\"psid\":\"p2\",\"alli\":4007}");
        YLAdEntity entity = new YLAdEntity();
        entity.setAdBottom(bottom);
        ThirdEngineFactory.getFactory().createThirdEngine(bottom)
                .request(listener, bottom, entity, YLAdConstants.AdName.FEED_VERTICAL, RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // With no appid, the error carries 4007 and the integer 1005 as its third argument.
        assertEquals("[onError:4007:1005]", calls.toString());
        // Source 3001 has no engine, so the factory returns null.
        assertNull(ThirdEngineFactory.getFactory().createThirdEngine(bottom("{\"psid\":\"p3\",\"alli\":3001}")));
    }
}
