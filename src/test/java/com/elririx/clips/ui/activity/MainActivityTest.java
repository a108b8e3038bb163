package com.elririx.clips.ui.activity;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(String channel) {
        MainDataModel.INSTANCE.setConfigs(JsonUtils.INSTANCE.parse(
                "{\"newsCategoryModels\":[{\"title\":\"t\",\"channels\":[" + channel + "]}]}", NewsProviderModel.class));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.root_layout);
        // Every screen can go to the background and be destroyed once its fragment shows.
        controller.pause().stop().destroy();
        return shown;
    }

    @Test
    public void channelZeroGivesTheFragmentOfItsType() {
        assertTrue(shown("{\"title\":\"v\",\"type\":\"DRARALIO_FEED_SINGLE\",\"keyword\":\"1\"}") instanceof DraraLioFeedSingleFragment);
        assertTrue(shown("{\"title\":\"n\",\"type\":\"DOPAM\",\"keyword\":\"k\"}") instanceof DopamVideoFragment);
        assertTrue(shown("{\"title\":\"w\",\"type\":\"WEB\",\"url\":\"http://localhost/\"}") instanceof WebViewFragment);
    }
}
