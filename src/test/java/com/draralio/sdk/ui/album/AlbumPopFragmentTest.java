/*
 * Opens the album popup for episode 3 of album a1 and checks that it loads all seven episodes in
 * order, with no more to fetch. It then checks that clicking one episode updates the current
 * episode and posts a click event. The test object itself subscribes to that event, and the album
 * data is read from the activity-scoped view model that the fragment shares.
 */
package com.draralio.sdk.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.stub.DraraLioApiServer;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.event.AlbumItemClickEvent;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlbumPopFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stop()
     * shuts down.
     */
    private final DraraLioApiServer api = DraraLioApiServer.start();
    private MediaInfo clicked;

    @After
    public void stop() {
        api.stop();
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onClick(AlbumItemClickEvent event) {
        clicked = event.getMediaInfo();
    }

    @Test
    public void opensAroundTheCurrentEpisodeAndSelectsOne() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The fragment is placed into this id, so the content root must carry it.
        root.setId(R.id.album_pop_container);
        activity.setContentView(root);
        // Gson reads this lenient JSON with unquoted names and single quotes.
        MediaInfo current = new Gson().fromJson("{video_id:'v18',title:'t',albumInfo:{album_id:'a1',order_num:3,display:'猫咪合集'}}", MediaInfo.class);
        AlbumPopFragment fragment = AlbumPopFragment.newInstance(AlbumItemHolder.STYLE_UGC, current);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.album_pop_container, fragment).commitNow();
        AlbumDataModel data = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(AlbumDataModel.class);
        // Replies arrive on the main looper, so it is idled until seven episodes load or 300
        // rounds pass.
        for (int i = 0; i < 300 && data.getMediaList().size() < 7; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the album a1 has 7 episodes: 2 before the current one, 4 after, in order
        assertEquals(7, data.getMediaList().size());
        assertEquals(1, data.getMediaList().get(0).getAlbumInfo().getOrder_num());
        // Positions 0 to 6 hold orders 1 to 7, so v18, with order 3, sits at position 2.
        assertEquals("v18", data.getMediaList().get(2).getVideo_id());
        assertTrue(!data.upHasMore && !data.downHasMore);

        RecyclerView list = fragment.getView().findViewById(R.id.album_pop_list);
        // Measuring and laying out makes the list create the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(7, list.getAdapter().getItemCount());

        YLEventEngine.getDefault().register(this);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        YLEventEngine.getDefault().unregister(this);
        // Position 5 is order 6, which becomes the current episode and is carried by the event.
        assertEquals(6, data.currentMedia.getAlbumInfo().getOrder_num());
        assertEquals(data.currentMedia, clicked);
    }
}
