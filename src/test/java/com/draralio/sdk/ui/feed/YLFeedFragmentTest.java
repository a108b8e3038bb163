/*
 * Tests the channel feed fragment, with each case opening channel 1 in a fresh activity through
 * open. The first case points the API host at a failing path, so the first page fails, then
 * restores the host and taps the loading view to retry. The second case likes a feed item and
 * polls the like-check endpoint until the server agrees. It then rebinds the item with no provider
 * under player style 1 and taps like, share and comment. Last, it loads an interstitial ad config
 * and calls the presenter's checkShowInsertAd directly to see that position 1 shows nothing.
 */
package com.draralio.sdk.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.comment.list.CommentDialog;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLFeedFragmentTest {

    @After
    public void tearDown() throws Exception {
        ScreenTests.reset();
    }

    /** The feed of channel 1 in an activity of its own. */
    private static YLFeedFragment open() {
        Channel channel = new Channel();
        channel.setId("1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YLFeedFragment fragment = YLFeedFragment.newInstance(channel);
        // commitNow runs the transaction at once, so the fragment's view exists when open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void firstPageFailingSaysSoAndComesOnATap() throws Exception {
        ScreenTests.startApi();
        String host = System.getProperty(Urls.HOST);
        // Appending /down makes every request fail; the original host is kept so it can be
        // restored before the retry tap.
        System.setProperty(Urls.HOST, host + "/down");
        YLFeedFragment fragment = open();
        ViewGroup state = fragment.getView().findViewById(R.id.loading_view);
        // The loading view's second child, a TextView, is expected to appear once the first page
        // has failed.
        ScreenTests.waitFor(() -> ((TextView) state.getChildAt(1)).isShown());
        System.setProperty(Urls.HOST, host);
        // The tap comes only after the host is restored, so the retry goes to the working API.
        state.performClick();
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_video);
        // More than one item and a hidden loading view together mean the retried page arrived.
        ScreenTests.waitFor(() -> rv.getAdapter().getItemCount() > 1 && !state.isShown());
    }

    @Test
    public void feedPageThenLikeReachesTheServer() throws Exception {
        ScreenTests.startApi();
        YLUser.getInstance().login("feed-user");
        FeedConfig.getInstance().setPlayerStyle(0);
        YLUIConfig.getInstance().videoComment(CommentConfig.CommentType.SHOW_COMMENT_LIST);
        YLFeedFragment fragment = open();
        RecyclerView rv = fragment.getView().findViewById(R.id.rv_video);
        // Waits for laid-out children as well as items, so the search below can find a bound
        // holder.
        ScreenTests.waitFor(() -> rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 1);

        YLFeedViewHolder holder = null;
        // Scans positions from 0 until a YLFeedViewHolder turns up, since other positions can hold
        // other holder types; there is no upper bound, so the wait above must have laid out at
        // least one.
        for (int i = 0; holder == null; i++) {
            if (rv.findViewHolderForAdapterPosition(i) instanceof YLFeedViewHolder) {
                holder = (YLFeedViewHolder) rv.findViewHolderForAdapterPosition(i);
            }
        }
        MediaInfo info = holder.getData();
        int likes = info.getLike_num();
        holder.itemView.findViewById(R.id.rl_like).performClick();
        // Both the count and its text change at the tap itself, before the server answers.
        assertEquals(likes + 1, info.getLike_num());
        assertEquals(String.valueOf(likes + 1), ((TextView) holder.itemView.findViewById(R.id.tv_like)).getText().toString());

        Map<String, String> params = new HashMap<>();
        params.put("ids", info.getVideo_id());
        params.put("user_hash", "feed-user");
        // The like request runs beside this check, so the check is repeated until it lands.
        int isLike = 0;
        // Up to 20 tries, 20 ms apart, because the like request runs alongside this check.
        for (int i = 0; i < 20 && isLike != 1; i++) {
            Thread.sleep(20);
            isLike = new ScreenTests.Fetch<UgcIsLike>() {
            }.get(Path.CHECK_UGC_LIKE, params).getData().video.get(0).islike;
        }
        assertEquals(1, isLike);
        YLUser.getInstance().logout();

        // an item without a provider takes like, share and comment taps; a comment opens its dialog
        FeedConfig.getInstance().setPlayerStyle(1);
        ImageView avatar = holder.itemView.findViewById(R.id.iv_cp_head);
        // Waits until the real avatar has replaced the default, so the check after rebinding
        // proves that a missing provider brings the default back.
        ScreenTests.waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.yl_base_default_avatar);
        info.setProvider(null);
        holder.onBindViewHolder(info, null);
        assertEquals(R.drawable.yl_base_default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        holder.itemView.findViewById(R.id.rl_like).performClick();
        holder.itemView.findViewById(R.id.ic_share).performClick();
        holder.itemView.findViewById(R.id.rl_comment).performClick();
        // Runs the queued main-looper work so the dialog shown by the comment tap is committed
        // before it is looked up by its class's simple name.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.requireActivity().getSupportFragmentManager().findFragmentByTag(CommentDialog.class.getSimpleName()));

        // an interstitial from position 4 every third item is not shown at 1
        AdConfigService.service.init(new Gson().fromJson("{\"data\":{\"ad_list\":[{\"position\":\"interstitial_feed\","
                + "\"ad_ids\":[\"ad_inter\"],\"first_pos\":4,\"interval_num\":2}]}}", YLAdConfigEntity.class));
        // The presenter is a private field, read here by reflection so the ad check can be called
        // directly.
        YLFeedPresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
        presenter.checkShowInsertAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        // With first_pos 4, position 1 comes before the first ad slot, so nothing is shown and
        // shownPosition stays 0.
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(presenter, "shownPosition"));
        // An empty ad list is loaded again, because the ad config stays with the process and later
        // tests expect no ads.
        AdConfigService.service.init(new Gson().fromJson("{\"data\":{\"ad_list\":[]}}", YLAdConfigEntity.class));
    }
}
