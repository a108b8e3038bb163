/*
 * Drives the provider detail screen with a logged-in user. It opens the screen for provider cp1
 * and taps follow, then confirms the follow by polling the follow-check endpoint. It reuses the
 * same activity through newIntent, first for cp2 and then back to cp1. From there it checks that a
 * tap a second later unfollows, and that a FollowEvent for a different provider leaves the label
 * unchanged.
 */
package com.draralio.sdk.ui.cp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.util.MemoryCache;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.ui.event.FollowEvent;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CpDetailActivityTest {

    @After
    public void tearDown() throws Exception {
        ScreenTests.reset();
    }

    @Test
    public void providerPageThenFollow() throws Exception {
        ScreenTests.startApi();
        YLUser.getInstance().login("cp-user");
        // The provider holds only its id; the description and follow state shown later come from
        // the API.
        Provider provider = new Gson().fromJson("{\"id\":\"cp1\"}", Provider.class);
        // The intent carries the provider under "Provider" and a style of 1; the later newIntent
        // calls copy it or send it again.
        android.content.Intent intent = new android.content.Intent().setClassName("com.elririx.clips", CpDetailActivity.class.getName())
                .putExtra("Provider", provider).putExtra("Style", 1);
        ActivityController<CpDetailActivity> controller = Robolectric.buildActivity(CpDetailActivity.class, intent).setup();
        CpDetailActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.recycle_view);
        TextView desc = activity.findViewById(R.id.desc);
        TextView follow = activity.findViewById(R.id.tv_follow);
        // header + videos + footer
        ScreenTests.waitFor(() -> rv.getAdapter().getItemCount() > 2 && desc.length() > 0 && "+ 关注".contentEquals(follow.getText()));

        follow.performClick();
        // The label is checked straight after the click without waiting, so it changes before the
        // follow request finishes.
        assertEquals("已关注", follow.getText().toString());
        Map<String, String> params = new HashMap<>();
        params.put("ids", "cp1");
        params.put("user_hash", "cp-user");
        int followed = 0;
        // Up to 20 tries, 20 ms apart (about 400 ms in all), because the follow request runs
        // alongside this check; the loop stops as soon as islike is 1.
        for (int i = 0; i < 20 && followed != 1; i++) {
            Thread.sleep(20);
            // Only cp1 is asked about, so the first cp entry of the answer is its state.
            followed = new ScreenTests.Fetch<CpIsFollowEntity>() {
            }.get(Path.COMMU_USER_CHECK_FOLLOW, params).getData().cp.get(0).islike;
        }
        assertEquals(1, followed);

        // a holder made but not bound yet hears of a cached like change
        new CpVideoViewHolder().onCreateViewHolder(LayoutInflater.from(activity), rv, 0);
        MemoryCache.getInstance().put("v01", new Gson().fromJson("{\"video_id\":\"v01\"}", MediaInfo.class));

        // the page opened again for another provider shows that one
        controller.newIntent(new android.content.Intent(intent).putExtra("Provider", new Gson().fromJson("{\"id\":\"cp2\"}", Provider.class)));
        ScreenTests.waitFor(() -> "Mountains every weekend".contentEquals(desc.getText()) && "+ 关注".contentEquals(follow.getText()));
        // back to the followed one: whichever answer comes first, a tap unfollows
        controller.newIntent(intent);
        ScreenTests.waitFor(() -> "Home cooking in ten minutes".contentEquals(desc.getText()) && "已关注".contentEquals(follow.getText()));
        // taps closer than a second apart count once
        Thread.sleep(1000);
        follow.performClick();
        assertEquals("+ 关注", follow.getText().toString());
        // a follow of another provider, from another screen, leaves this one as it is
        FollowEvent other = new FollowEvent();
        other.setProvider(new Gson().fromJson("{\"id\":\"cp3\",\"isFollowd\":true}", Provider.class));
        YLEventEngine.getDefault().post(other);
        // Waiting on a condition that is already true gives the posted event a chance to be
        // handled before the label is checked.
        ScreenTests.waitFor(() -> true);
        assertEquals("+ 关注", follow.getText().toString());
        YLUser.getInstance().logout();
    }
}
