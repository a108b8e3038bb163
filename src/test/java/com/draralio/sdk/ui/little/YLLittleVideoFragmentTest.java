package com.draralio.sdk.ui.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.album.LittleAlbumActivity;
import com.draralio.sdk.ui.little.topic.TopicInfoView;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLLittleVideoFragmentTest {

    /** Pages without ads (an ad config another test loaded stays with the process). */
    @Before
    public void noAds() {
        AdConfigService.service.init(new Gson().fromJson("{\"data\":{\"ad_list\":[]}}", YLAdConfigEntity.class));
    }

    @After
    public void tearDown() throws Exception {
        // Logout and the empty ad list are set again here as well, so the next test starts logged
        // out and without ads even if this one failed midway.
        YLUser.getInstance().logout();
        noAds();
        ScreenTests.reset();
    }

    /** Opens the pager for config and waits for its first page on screen. */
    public static Pager open(LittlePageConfig config) throws Exception {
        // The extra key and container id must match what YLLittleVideoActivity reads and where it
        // places its fragment.
        return open(YLLittleVideoActivity.class, new Intent().putExtra("page_config", config), R.id.little_fragment_container);
    }

    /** Starts an activity holding the pager in container and waits for its first page on screen. */
    static Pager open(Class<? extends FragmentActivity> type, Intent intent, int container) throws Exception {
        ScreenTests.startApi();
        // ShadowMediaPlayer only knows sources registered this way; each of v01 to v30 gets 60 000
        // ms of duration and no preparation delay, e.g. i = 7 gives host + "/media/v07.mp4".
        for (int i = 1; i <= 30; i++) {
            String url = System.getProperty(Urls.HOST) + String.format("/media/v%02d.mp4", i);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        // The class name is put on the intent so it names the activity being built.
        FragmentActivity activity = Robolectric.buildActivity(type, intent.setClassName("com.elririx.clips", type.getName())).setup().get();
        // The container must hold a YLLittleVideoFragment, or this cast throws.
        YLLittleVideoFragment fragment = (YLLittleVideoFragment) activity.getSupportFragmentManager().findFragmentById(container);
        settle(() -> fragment.recyclerView.getChildCount() > 0 && fragment.recyclerView.getAdapter().getItemCount() > 0);
        return new Pager(fragment);
    }

    /** Like ScreenTests.waitFor, but lets the clock run (scrolls and layout passes need it). */
    public static void settle(BooleanSupplier cond) throws InterruptedException {
        // Up to 250 rounds, each running 20 ms of main-looper time and sleeping 20 ms of real time
        // for background requests; about 5 s in all before the assert below fails.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The pager's page at a position, and whether it plays. */
    public static class Pager {
        final YLLittleVideoFragment fragment;

        Pager(YLLittleVideoFragment fragment) {
            this.fragment = fragment;
        }

        public MediaInfo item(int position) {
            // Throws if the position is not laid out, since the holder is then null; playing
            // checks for that first.
            return ((YLLittleViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position)).getData();
        }

        public boolean playing(int position) {
            // A page that is not laid out counts as not playing.
            return fragment.recyclerView.findViewHolderForAdapterPosition(position) != null && fragment.playerEngine.checkPlay(item(position));
        }
    }

    @Test
    public void topicInfoStopsItsRepeatsWhenTakenOffTheScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TopicInfoView info = new TopicInfoView(activity);
        content.addView(info);
        // The job is read while attached; removing the view must set its cancelled flag.
        Object repeats = ReflectionHelpers.getField(info, "job");
        content.removeView(info);
        assertTrue(ReflectionHelpers.<Boolean>getField(repeats, "cancelled"));
    }

    @Test
    public void firstPageThenNextPage() throws Exception {
        Pager pager = open(new LittlePageConfig().setAdEnable(false));
        RecyclerView rv = pager.fragment.recyclerView;
        // the feed of little videos comes 8 at a time; the first plays
        settle(() -> rv.getAdapter().getItemCount() == 8);
        // The test API's little-video feed starts at v11.
        assertEquals("v11", pager.item(0).getVideo_id());
        settle(() -> pager.playing(0));

        // swiping near the end of the page loads the next one (8 more little videos)
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // Five swipes, to positions 1 to 5; coming that close to the end of 8 items asks for the
        // next page.
        for (int page = 1; page <= 5; page++) {
            // A final copy of page for the lambda.
            int at = page;
            // one swipe a page (swiped again if a swipe stops short)
            settle(() -> {
                boolean idle = rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                // A new scroll starts only when idle, so a scroll still running is not restarted.
                if (idle && lm.findFirstCompletelyVisibleItemPosition() < at) rv.smoothScrollToPosition(at);
                return idle && lm.findFirstCompletelyVisibleItemPosition() >= at;
            });
        }
        // 16 means two pages of 8; the video at the first fully visible position must be the one
        // playing.
        settle(() -> rv.getAdapter().getItemCount() == 16 && pager.playing(lm.findFirstCompletelyVisibleItemPosition()));
    }

    @Test
    public void albumPagesBothWaysAndPlaysTheChosenEpisode() throws Exception {
        ScreenTests.startApi();
        Map<String, String> params = new HashMap<>();
        params.put("album_id", "a1");
        params.put("order_num", "2");
        params.put("load_type", "1");
        MediaInfo third = new ScreenTests.Fetch<MediaList>() {
        }.get(Path.VIDEO_UGC_ALBUM, params).getData().get(0);
        Pager pager = open(LittleAlbumActivity.class, new Intent().putExtra("data", third), R.id.album_player_container);
        RecyclerView rv = pager.fragment.recyclerView;
        settle(() -> pager.playing(0));

        // swiping up on the last episode brings the later ones (4 to 7)
        settle(() -> {
            // (swiped again if a swipe ends before the page is asked for)
            if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && rv.getAdapter().getItemCount() == 1) rv.smoothScrollBy(0, 600);
            // 5 is the opened episode plus the four later ones.
            return rv.getAdapter().getItemCount() == 5;
        });
        // pulling down on the first (the pull's listener) brings the earlier ones (1 and 2) above it
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pager.fragment.refreshLayout, "mListener").onRefresh();
        // 7 is the 5 before plus the two earlier episodes.
        settle(() -> rv.getAdapter().getItemCount() == 7);

        // the first episode, chosen in the album list, is the one that plays
        pager.fragment.requireActivity().findViewById(R.id.album_bottom_bar).performClick();
        RecyclerView list = pager.fragment.requireActivity().findViewById(R.id.album_pop_list);
        settle(() -> {
            // (scrolled up to it: the list keeps the playing episode in view as its own pages come)
            list.scrollToPosition(0);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            if (first != null) first.itemView.performClick();
            // v16 is the first episode of the album; it must be at position 0 and playing.
            return pager.playing(0) && "v16".equals(pager.item(0).getVideo_id());
        });
    }

    @Test
    public void fullPageAdFillsItsPageAndAFailedBoxAdFallsBack() throws Exception {
        ScreenTests.startApi();
        // Replaces the empty config set before each test with the test API's, so the ads checked
        // below exist.
        AdConfigService.service.init(new ScreenTests.Fetch<YLAdConfigEntity>() {
        }.get(Path.VIDEO_AD_CONFIG, null));
        Pager pager = open(new LittlePageConfig());
        RecyclerView rv = pager.fragment.recyclerView;
        // the vertical ad is the page at 3 (its first_pos)
        rv.scrollToPosition(3);
        settle(() -> {
            RecyclerView.ViewHolder page = rv.findViewHolderForAdapterPosition(3);
            // Ad views come from the ad module's R, not this one's.
            View like = page == null ? null : page.itemView.findViewById(com.draralio.sdk.ylad.R.id.ad_little_like);
            // the ad's own view, not only its container
            return like != null && ((View) like.getParent()).getHeight() == rv.getHeight();
        });

        // a box ad that the server fails falls back to its Baidu entry (on the video at 1, its first_pos)
        String api = System.getProperty(Urls.HOST);
        // "/down" makes the ad request fail; finally puts the host back for the rest of this test
        // and for later tests.
        System.setProperty(Urls.HOST, api + "/down");
        try {
            rv.scrollToPosition(1);
            settle(() -> {
                RecyclerView.ViewHolder page = rv.findViewHolderForAdapterPosition(1);
                // Searched inside the video's vertical container, so the box ad on that video is
                // the one found.
                View third = page == null ? null : page.itemView.findViewById(R.id.little_vertical_container)
                        .findViewById(com.draralio.sdk.ylad.R.id.ad_third_container);
                // The fallback shows a TextView whose text holds its entry id "bd-box-1".
                return third instanceof ViewGroup && ((ViewGroup) third).getChildCount() > 0
                        && ((TextView) ((ViewGroup) third).getChildAt(0)).getText().toString().contains("bd-box-1");
            });
        } finally {
            System.setProperty(Urls.HOST, api);
        }
    }

    @Test
    public void likeReachesTheServer() throws Exception {
        YLUser.getInstance().login("little-user");
        Pager pager = open(new LittlePageConfig().setAdEnable(false));
        MediaInfo info = pager.item(0);
        int likes = info.getLike_num();
        Map<String, String> params = new HashMap<>();
        params.put("ids", info.getVideo_id());
        params.put("user_hash", "little-user");
        // the page asked whether it is liked when it came up; that answer lands before the tap
        new ScreenTests.Fetch<UgcIsLike>() {
        }.get(Path.CHECK_UGC_LIKE, params);
        pager.fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_like).performClick();
        // The like is applied after an answer, so it is waited for; the count then rises by one.
        ScreenTests.waitFor(() -> info.getIsLike() == 1);
        assertEquals(likes + 1, info.getLike_num());

        assertEquals(1, new ScreenTests.Fetch<UgcIsLike>() {
        }.get(Path.CHECK_UGC_LIKE, params).getData().video.get(0).islike);
    }

    @Test
    public void completionAdvancesToTheNextVideo() throws Exception {
        Pager pager = open(new LittlePageConfig().setAdEnable(false));
        settle(() -> pager.playing(0));
        // 60 100 ms is just past the 60 000 ms registered for each file in open, so the first
        // video completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60_100));
        // On completion the page at position 1 must start playing.
        settle(() -> pager.playing(1));
    }
}
