package com.elririx.clips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.feed.YLFeedViewHolder;
import com.elririx.clips.ui.activity.MainActivity;
import com.elririx.lib.ad.AdHub;
import com.elririx.lib.ad.Advertising;
import com.elririx.lib.foundation.remote_config.RemoteConfig;
import com.elririx.lib.news.models.NewsChannelModel;
import com.elririx.view.main.KnewView;
import com.elririx.view.main.MainDataModel;
import com.elririx.view.ui.activity.DraraLioVideoDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void tearDown() {
        RemoteConfig.setServiceUrl(null);
    }

    @Test
    public void startSetsUpTheNewsConfigAndTheSdk() {
        // App.onCreate ran in the main process: the news config of the defaults is in MainDataModel.
        assertEquals(NewsChannelModel.Type.DRARALIO_FEED,
                MainDataModel.INSTANCE.getConfigs().getNewsCategoryModels().get(0).getChannels().get(0).getType());
        assertEquals("1", App.Companion.getUMengSettingsNowVersion());
        assertNotNull(KnewView.INSTANCE.getApplication());
        // UMeng finds its asms module (it toasts when that is missing)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void configUpdateIsReloadedAndApplied() throws Exception {
        RemoteConfigServer server = new RemoteConfigServer();
        try {
            RemoteConfig.setServiceUrl(server.url());
            App.Companion.getInstance().onCreate();
            // Polls up to 100 times at 50 ms each, about five seconds, and idles the main looper
            // each time so results posted from the background reach the app.
            for (int i = 0; i < 100 && !"2".equals(App.Companion.getUMengSettingsNowVersion()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("2", App.Companion.getUMengSettingsNowVersion());

            // A second start asks with the kept version 2; the service's 304 announces nothing, so
            // AdHub keeps the ads preloaded by the start.
            App.Companion.getInstance().onCreate();
            // Joins each thread named "remote_config" so the second fetch has finished before the
            // looper is idled and an ad is consumed.
            for (Thread t : Thread.getAllStackTraces().keySet()) if ("remote_config".equals(t.getName())) t.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("news_list_main #1",
                    AdHub.INSTANCE.consume(App.Companion.getInstance(), Advertising.TYPE_FEED, AdHub.POS_NEWS_LIST).title());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tappingAFeedRowOpensVideoDetail() throws Exception {
        ScreenTests.startApi();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, so the lambda passed to waitFor can store the row it finds.
        YLFeedViewHolder[] row = new YLFeedViewHolder[1];
        ScreenTests.waitFor(() -> {
            RecyclerView rv = activity.findViewById(R.id.rv_video);
            // rv stays null until the layout holds the list; the loop stops at the first child
            // whose holder is a feed holder.
            for (int i = 0; rv != null && i < rv.getChildCount() && row[0] == null; i++) {
                if (rv.getChildViewHolder(rv.getChildAt(i)) instanceof YLFeedViewHolder) {
                    row[0] = (YLFeedViewHolder) rv.getChildViewHolder(rv.getChildAt(i));
                }
            }
            return row[0] != null;
        });
        // The feed takes one tap in 250 ms.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        row[0].itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DraraLioVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the row's MediaInfo as the serializable "data" extra,
        // compared by video id.
        assertEquals(row[0].getData().getVideo_id(), ((MediaInfo) next.getSerializableExtra("data")).getVideo_id());
    }
}
