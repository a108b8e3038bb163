package com.draralio.sdk.ui.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLLittleVideoFragmentTest {

    @After
    public void tearDown() throws Exception {
        YLUser.getInstance().logout();
        ScreenTests.reset();
    }

    /** Opens the pager for config and waits for its first page on screen. */
    public static Pager open(LittlePageConfig config) throws Exception {
        ScreenTests.startApi();
        for (int i = 1; i <= 30; i++) {
            String url = System.getProperty(Urls.HOST) + String.format("/media/v%02d.mp4", i);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        Intent intent = new Intent().setClassName("com.elririx.clips", YLLittleVideoActivity.class.getName()).putExtra("page_config", config);
        YLLittleVideoActivity activity = Robolectric.buildActivity(YLLittleVideoActivity.class, intent).setup().get();
        YLLittleVideoFragment fragment = (YLLittleVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.little_fragment_container);
        settle(() -> fragment.recyclerView.getChildCount() > 0 && fragment.recyclerView.getAdapter().getItemCount() > 0);
        return new Pager(fragment);
    }

    /** Like ScreenTests.waitFor, but lets the clock run (scrolls and layout passes need it). */
    static void settle(BooleanSupplier cond) throws InterruptedException {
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
            return ((YLLittleViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position)).getData();
        }

        public boolean playing(int position) {
            return fragment.recyclerView.findViewHolderForAdapterPosition(position) != null && fragment.playerEngine.checkPlay(item(position));
        }
    }

    @Test
    public void firstPageThenNextPage() throws Exception {
        Pager pager = open(new LittlePageConfig().setAdEnable(false));
        RecyclerView rv = pager.fragment.recyclerView;
        // the feed of little videos comes 8 at a time; the first plays
        settle(() -> rv.getAdapter().getItemCount() == 8);
        assertEquals("v11", pager.item(0).getVideo_id());
        settle(() -> pager.playing(0));

        // swiping near the end of the page loads the next one (8 more little videos)
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        for (int page = 1; page <= 5; page++) {
            int at = page;
            // one swipe a page (swiped again if a swipe stops short)
            settle(() -> {
                boolean idle = rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                if (idle && lm.findFirstCompletelyVisibleItemPosition() < at) rv.smoothScrollToPosition(at);
                return idle && lm.findFirstCompletelyVisibleItemPosition() >= at;
            });
        }
        settle(() -> rv.getAdapter().getItemCount() == 16 && pager.playing(lm.findFirstCompletelyVisibleItemPosition()));
    }

    @Test
    public void likeReachesTheServer() throws Exception {
        YLUser.getInstance().login("little-user");
        Pager pager = open(new LittlePageConfig().setAdEnable(false));
        MediaInfo info = pager.item(0);
        int likes = info.getLike_num();
        pager.fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_like).performClick();
        ScreenTests.waitFor(() -> info.getIsLike() == 1);
        assertEquals(likes + 1, info.getLike_num());

        Map<String, String> params = new HashMap<>();
        params.put("ids", info.getVideo_id());
        params.put("user_hash", "little-user");
        assertEquals(1, new ScreenTests.Fetch<UgcIsLike>() {
        }.get(Path.CHECK_UGC_LIKE, params).getData().video.get(0).islike);
    }

    @Test
    public void completionAdvancesToTheNextVideo() throws Exception {
        Pager pager = open(new LittlePageConfig().setAdEnable(false));
        settle(() -> pager.playing(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60_100));
        settle(() -> pager.playing(1));
    }
}
