package com.elririx.clips.ui.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.little.YLLittleVideoFragment;
import com.draralio.sdk.ui.little.YLLittleVideoFragmentTest;
import com.draralio.sdk.ui.little.topic.TopicEnterView;
import com.elririx.clips.App;
import com.elririx.clips.R;
import com.elririx.lib.foundation.utils.JsonUtils;
import com.elririx.lib.news.models.NewsProviderModel;
import com.elririx.view.component.draralio.DraraLioFeedSingleFragment;
import com.elririx.view.main.MainDataModel;
import com.elririx.view.ui.fragment.DopamVideoFragment;
import com.elririx.view.ui.fragment.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The main screen's config: one category with this one channel. */
    private static void channel(String channel) {
        // The given JSON object is wrapped in one category titled "t" and parsed as
        // NewsProviderModel. It replaces the config on the shared singleton, so it has to run
        // before the activity is built.
        MainDataModel.INSTANCE.setConfigs(JsonUtils.INSTANCE.parse(
                "{\"newsCategoryModels\":[{\"title\":\"t\",\"channels\":[" + channel + "]}]}", NewsProviderModel.class));
    }

    private static Fragment shown(String channel) {
        channel(channel);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.root_layout);
        // Every screen can go to the background and be destroyed once its fragment shows.
        controller.pause().stop().destroy();
        return shown;
    }

    @Test
    public void littleVideoChannelShowsTheTopicEntry() throws Exception {
        // the app sets the SDK up with the API stand-in reachable, and the first little videos come ahead
        ScreenTests.startApi();
        App.Companion.getInstance().onCreate();
        // The private static "preloaded" field is read by reflection, and the test waits until it
        // is non-null before opening the channel.
        ScreenTests.waitFor(() -> ReflectionHelpers.getStaticField(YLLittleVideoFragment.class, "preloaded") != null);
        channel("{\"title\":\"s\",\"type\":\"DRARALIO_SMALL_VIDEO\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the topic entry bar at the bottom of the little-video page
        YLLittleVideoFragmentTest.settle(() -> {
            ViewGroup page = activity.findViewById(com.draralio.sdk.ui.R.id.little_root);
            // The entry is the last child of the little-video root; a null page means the layout
            // is not in the tree yet.
            View entry = page == null ? null : page.getChildAt(page.getChildCount() - 1);
            return entry instanceof TopicEnterView && entry.isShown();
        });
        ScreenTests.reset();
    }

    @Test
    public void channelZeroGivesTheFragmentOfItsType() {
        // Each call sets a new config and builds a fresh activity, so the three checks do not
        // depend on one another.
        assertTrue(shown("{\"title\":\"v\",\"type\":\"DRARALIO_FEED_SINGLE\",\"keyword\":\"1\"}") instanceof DraraLioFeedSingleFragment);
        assertTrue(shown("{\"title\":\"n\",\"type\":\"DOPAM\",\"keyword\":\"k\"}") instanceof DopamVideoFragment);
        assertTrue(shown("{\"title\":\"w\",\"type\":\"WEB\",\"url\":\"http://localhost/\"}") instanceof WebViewFragment);
    }
}
