package com.draralio.sdk.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoActivityTest {

    private static Intent intentFor(String videoId) {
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
        String first = title.getText().toString();

        // A related video goes to the same screen and is shown in place.
        controller.newIntent(intentFor("v06"));
        ScreenTests.waitFor(() -> !first.equals(title.getText().toString()));
        assertTrue(rv.getAdapter().getItemCount() > 2);
        controller.pause().resume().pause().stop().destroy();
    }
}
