/*
 * Checks that tapping a little-video cell in the KS grid starts YLLittleVideoActivity. The test
 * then opens the pager with the LittlePageConfig carried by that intent and checks that it starts
 * at the tapped video and plays it. Robolectric records the started activity instead of launching
 * it, so the test reads it with getNextStartedActivity and opens the pager itself through
 * YLLittleVideoFragmentTest.open.
 */
package com.draralio.sdk.ui.littlevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.little.YLLittleVideoFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KSLittleVideoFragmentTest {

    @After
    public void tearDown() throws Exception {
        ScreenTests.reset();
    }

    @Test
    public void tapOpensThePagerAtThatVideo() throws Exception {
        ScreenTests.startApi();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KSLittleVideoFragment fragment = KSLittleVideoFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getView().findViewById(R.id.ks_recycler);
        // Waits for at least 8 items and for a holder at position 2, so the tap below has a bound
        // view to hit.
        ScreenTests.waitFor(() -> rv.getAdapter().getItemCount() >= 8 && rv.findViewHolderForAdapterPosition(2) != null);
        // The tapped video is kept so the pager's first page can be compared with it.
        MediaInfo tapped = ((KSLittleVideoHolder) rv.findViewHolderForAdapterPosition(2)).getData();
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YLLittleVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The config is read back as a Serializable under page_config, the same key open puts it
        // in.
        YLLittleVideoFragmentTest.Pager pager = YLLittleVideoFragmentTest.open((LittlePageConfig) intent.getSerializableExtra("page_config"));
        assertEquals(tapped.getVideo_id(), pager.item(0).getVideo_id());
        ScreenTests.waitFor(() -> pager.playing(0));
    }
}
