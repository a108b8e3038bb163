package com.draralio.sdk.ylad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.stub.DraraLioApiServer;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.YLServiceManager;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.download.DownEvent;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.YLAdEngine;
import com.draralio.sdk.ylad.entity.AdState;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLAdManagerTest {
    private static DraraLioApiServer api;
    /**
     * A synchronized list, so listener appends and the polling reads in waitFor can interleave.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final YLInnerAdListener listener = (YLInnerAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{YLInnerAdListener.class}, (p, m, a) -> calls.add(m.getName() + ":" + a[0]));
    private YLAdManager manager;
    private ScrollView scroll;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        if (api == null) api = DraraLioApiServer.start();
        System.setProperty(Urls.HOST, api.getBase());
        // These assertions check that the service manager hands out the same static instances that
        // the test configures directly.
        assertSame(YLServiceManager.getAdConfigService(), AdConfigService.service);
        assertSame(YLServiceManager.getAdEngineService(), AdEngineService.instance);
        AdConfigService.service.init(new ScreenTests.Fetch<YLAdConfigEntity>() {
        }.get(Path.VIDEO_AD_CONFIG, null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow adds the fragment synchronously, so YLAdManager.with receives an added
        // fragment on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        manager = YLAdManager.with(fragment);
        scroll = new ScrollView(activity);
        container = new FrameLayout(activity);
        activity.setContentView(scroll);
    }

    @After
    public void tearDown() throws Exception {
        manager.reset();
        System.setProperty(Urls.HOST, api.getBase());
        // other tests run without ads
        AdConfigService.service.init(new Gson().fromJson("{\"data\":{\"ad_list\":[]}}", YLAdConfigEntity.class));
        ScreenTests.reset();
    }

    @Test
    public void feedAdIsPlacedRequestedRenderedShownAndFollowsItsDownload() throws Exception {
        List<Object> list = new ArrayList<>(Collections.nCopies(10, "video"));
        // Placing feed ads into ten items grows the list to twelve, with engines at indexes 3 and
        // 9, as the next two assertions check.
        manager.insertEngineByName(YLAdConstants.AdName.FEED, "1", list);
        assertTrue(list.get(3) instanceof IYLAdEngine && list.get(9) instanceof IYLAdEngine);
        assertEquals(12, list.size());

        // setAdListener returns the engine, so this one chain registers the logging proxy and
        // keeps the engine for the requests below.
        IYLAdEngine engine = ((IYLAdEngine) list.get(3)).setAdListener(listener);
        // as in a list: the item asks for its ad, then comes on screen
        engine.request(container);
        // The container joins the scroll view only after the request, like a row that binds before
        // it is on screen.
        scroll.addView(container);
        ScreenTests.waitFor(() -> container.findViewById(R.id.ad_holder_title) != null);
        assertEquals("Fresh coffee beans", ((TextView) container.findViewById(R.id.ad_holder_title)).getText().toString());
        TextView action = container.findViewById(R.id.ad_holder_action);
        assertEquals("Install", action.getText().toString());
        // the platform tells scroll listeners on its next draw
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        ScreenTests.waitFor(() -> calls.contains("onShow:202"));
        ScreenTests.waitFor(() -> new ArrayList<>(api.reports).stream().anyMatch(r -> "ad_show".equals(r.get("type"))
                && "ad_feed".equals(r.get("pid")) && "3".equals(r.get("position"))));

        // The event is built from JSON with a down_hash, a DOWNLOADING state and progress 40;
        // posting it on the default event engine must turn the action text into "40%".
        YLAdEntity down = new Gson().fromJson("{\"extraData\":{\"conf\":{\"down_hash\":\"h-feed\"},"
                + "\"down\":{\"state\":\"DOWNLOADING\",\"progress\":40}}}", YLAdEntity.class);
        YLEventEngine.getDefault().post(new DownEvent(down));
        assertEquals("40%", action.getText().toString());

        // bound again, as a row scrolled back into view: the ad shows again
        engine.request(container);
        assertEquals(View.VISIBLE, container.findViewById(R.id.ad_direct_container).getVisibility());
    }

    @Test
    public void engineTakesTheAnswerForTheIdItAsked() throws Exception {
        // fetched ahead with no container: the answer waits for one
        manager.getEngine(YLAdConstants.AdName.FEED, "1").setAdListener(listener).preRequest(null);
        ScreenTests.waitFor(() -> calls.contains("onSuccess:202"));

        // an id given with the request is the one shown
        manager.getEngine(YLAdConstants.AdName.FEED, "1").request(container, "ad_pre");
        ScreenTests.waitFor(() -> container.findViewById(R.id.ad_holder_title) != null);
        assertEquals("Sports drink", ((TextView) container.findViewById(R.id.ad_holder_title)).getText().toString());

        // the id changed while the old one's answer was on its way: the engine can ask again
        YLAdEngine changed = (YLAdEngine) manager.getEngine(YLAdConstants.AdName.FEED, "1");
        FrameLayout other = new FrameLayout(container.getContext());
        changed.request(other);
        // The id changes right after the request starts, so the pending answer belongs to the old
        // id. Waiting until the state leaves REQUEST lets the second request ask with "ad_pause",
        // whose answer is "Headphones".
        changed.setAdID("ad_pause");
        ScreenTests.waitFor(() -> changed.getState() != AdState.REQUEST);
        changed.request(other);
        ScreenTests.waitFor(() -> other.findViewById(R.id.ad_holder_title) != null);
        assertEquals("Headphones", ((TextView) other.findViewById(R.id.ad_holder_title)).getText().toString());
    }

    @Test
    public void ownAdFailingFallsBackToBaiduThroughTheEngine() throws Exception {
        IYLAdEngine engine = manager.getEngine(YLAdConstants.AdName.FEED, "1").setAdListener(listener);
        scroll.addView(container);
        // With the host under "/down", the engine's own ad is not delivered, and the fallback
        // reports onSuccess:4005 and renders into the third-party container.
        System.setProperty(Urls.HOST, api.getBase() + "/down");
        engine.request(container);
        ScreenTests.waitFor(() -> calls.contains("onSuccess:4005"));
        // The fallback's success has to be the first logged callback, so nothing reached the
        // listener before it.
        assertEquals("onSuccess:4005", calls.get(0));
        ViewGroup third = container.findViewById(R.id.ad_third_container);
        assertEquals("Baidu ad bd-feed-1 of app bdapp", ((TextView) third.getChildAt(0)).getText().toString());
    }
}
