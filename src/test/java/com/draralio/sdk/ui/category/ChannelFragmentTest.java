/*
 * Loads the channel list from the local API and checks that two tabs appear and the first
 * channel's feed fills. It then checks that tapping the second tab hides the first feed and shows
 * another one.
 */
package com.draralio.sdk.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.feed.YLFeedFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelFragmentTest {

    @After
    public void tearDown() throws Exception {
        // Drops the SDK's process-wide caches so this test's state does not reach the next one.
        ScreenTests.reset();
    }

    @Test
    public void channelListLoadsAndFirstFeedShows() throws Exception {
        ScreenTests.startApi();
        FeedConfig.getInstance().setPlayerStyle(0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelFragment fragment = new ChannelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup tabs = fragment.getView().findViewById(R.id.channel_tabs);
        // The tabs come from the reply, which is handled on the main looper that waitFor runs.
        ScreenTests.waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("Kitchen & trails", ((TextView) tabs.getChildAt(0)).getText().toString());

        // The first channel's feed is found by the tag "1".
        Fragment feed = fragment.getChildFragmentManager().findFragmentByTag("1");
        assertTrue(feed instanceof YLFeedFragment && feed.isVisible());
        RecyclerView rv = feed.getView().findViewById(R.id.rv_video);
        // Waits for both loaded items and laid-out rows.
        ScreenTests.waitFor(() -> rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 1);

        tabs.getChildAt(1).performClick();
        // The first feed stays added but hidden, so switching tabs keeps it rather than replacing
        // it.
        assertTrue(feed.isHidden() && fragment.getChildFragmentManager().findFragmentByTag("2").isVisible());
    }
}
