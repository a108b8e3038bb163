/*
 * Opens VideoActivity for v01 and waits for its title and related list. It then sends v06 through
 * newIntent to the same activity and checks that the title changes in place. Next it calls the
 * player fragment's presenter directly, requesting data and switching the current media to v07
 * straight after, to check that the late answer does not fill in v07. It ends by checking
 * LoadingFooterHolder visibility after NONE then NO_DATA, and runs the activity to destroy.
 */
package com.draralio.sdk.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoActivityTest {

    private static Intent intentFor(String videoId) {
        // The MediaInfo holds only video_id; title and related rows come from the API. The class
        // name is set by the caller where it is needed.
        MediaInfo info = new Gson().fromJson("{\"video_id\":\"" + videoId + "\"}", MediaInfo.class);
        return new Intent(Intent.ACTION_VIEW).putExtra("data", info).putExtra("show_comment", false);
    }

    @After
    public void tearDown() throws Exception {
        ScreenTests.reset();
    }

    @Test
    public void detailAndRelatedListThenRelatedVideoInPlace() throws Exception {
        ScreenTests.startApi();
        Intent intent = intentFor("v01").setClassName("com.elririx.clips", VideoActivity.class.getName());
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.ui_recycler_relation);
        TextView title = activity.findViewById(R.id.ui_video_title);
        // header, related rows, footer
        ScreenTests.waitFor(() -> title.length() > 0 && rv.getAdapter().getItemCount() > 2);
        // The first title is kept so the later wait can tell when v06's detail has replaced it.
        String first = title.getText().toString();

        // A related video goes to the same screen and is shown in place.
        controller.newIntent(intentFor("v06"));
        ScreenTests.waitFor(() -> !first.equals(title.getText().toString()));
        assertTrue(rv.getAdapter().getItemCount() > 2);

        // a detail answer for a video already left is not put on the next one
        YLVideoPresenter presenter = ReflectionHelpers.getField(
                activity.getSupportFragmentManager().findFragmentById(R.id.yl_video_container), "presenter");
        MediaInfo next = new Gson().fromJson("{\"video_id\":\"v07\"}", MediaInfo.class);
        presenter.requestData();
        // The media is switched before the main looper runs, so any answer to the request above
        // can only be handled after v07 is current.
        presenter.setCurrentMedia(next);
        // Runs the main looper 50 times, 10 ms apart (about half a second), giving the detail
        // answer time to arrive and be handled.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // next was built with no title, so a null title means no detail answer was written into
        // it.
        assertNull(next.getTitle());

        // the list's footer shows again for a later style after none
        LoadingFooterHolder footer = new LoadingFooterHolder(activity, rv);
        footer.upDateLoadingStyle(LoadingFooterHolder.Style.NONE);
        footer.upDateLoadingStyle(LoadingFooterHolder.Style.NO_DATA);
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.root_layout).getVisibility());
        // Taking the activity through pause, resume, pause, stop and destroy checks that none of
        // these callbacks throws in the state the steps above left.
        controller.pause().resume().pause().stop().destroy();
    }
}
