/*
 * Walks DopamVideoFragment through a feed session against a local news server serving
 * dopam_list.json. The session covers a first page of ten items in every news type, a load-more
 * page with ads mixed in, an empty page that shows the no-more message, and a tap that opens the
 * detail page. The channel config is parsed from inline JSON with ad intervals of 2, and ads are
 * preloaded first. Results arrive asynchronously, so waitFor polls and drains the looper until the
 * adapter reaches each expected state.
 */
package com.elririx.view.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elririx.lib.ad.AdHub;
import com.elririx.lib.foundation.TestFoundation;
import com.elririx.lib.foundation.remote_config.RemoteConfig;
import com.elririx.lib.foundation.utils.JsonUtils;
import com.elririx.lib.news.models.NewsProviderModel;
import com.elririx.lib.news.services.dopam.DopamNewsStream;
import com.elririx.view.R;
import com.elririx.view.component.dopamList.DopamItemModel;
import com.elririx.view.component.dopamList.DopamVideoQuickAdapter;
import com.elririx.view.component.dopamList.DopamVideoQuickAdapter.DopamItemType;
import com.elririx.view.main.MainDataModel;
import com.elririx.view.ui.fragment.model.DopamDataModel;
import com.elririx.view.utils.RouteUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.DopamNewsServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DopamVideoFragmentTest {

    @Test
    public void pagesItemTypesAdsEmptyPageAndDetail() throws Exception {
        // The server reads its items from the test resource file, found by its path on the
        // classpath.
        DopamNewsServer server = new DopamNewsServer(getClass().getResource("/dopam_list.json").getPath());
        DopamNewsStream.setServiceUrl(server.url());
        // The config is set and the pager list built before the fragment exists, since create(0)
        // picks the first channel from them.
        MainDataModel.INSTANCE.setConfigs(JsonUtils.INSTANCE.parse("{\"newsCategoryModels\":[{\"title\":\"c\",\"channels\":[{\"title\":\"新闻\","
                + "\"type\":\"DOPAM\",\"keyword\":\"k1\",\"webDetailStyle\":\"" + RouteUtils.NORMAL_WEB_DETAIL + "\","
                + "\"minAdInterval\":\"2\",\"avgAdInterval\":\"2\",\"preventAdIfFetchTimesLessThen\":\"0\"}]}]}", NewsProviderModel.class));
        MainDataModel.INSTANCE.initPagerBeanList();
        // Same order as AdHubTest: init, the config reload event, preload, then a drain so the
        // preloaded ads are in place before the list asks for any.
        TestFoundation.init(null);
        EventBus.getDefault().post(new RemoteConfig.ReloadEvent());
        AdHub.INSTANCE.preload();
        idle();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DopamVideoFragment fragment = DopamVideoFragment.Companion.create(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.requireView().findViewById(R.id.recycler_view);
        DopamVideoQuickAdapter adapter = (DopamVideoQuickAdapter) rv.getAdapter();
        // The first page is in once all ten items are in the adapter.
        waitFor(() -> adapter.getData().size() == 10);

        // First page: every news type, no ads yet (no rows shown before it)
        EnumSet<DopamItemType> types = EnumSet.noneOf(DopamItemType.class);
        for (DopamItemModel m : adapter.getData()) types.add(m.getType());
        assertEquals(EnumSet.of(DopamItemType.TEXT, DopamItemType.IMAGE_ONE, DopamItemType.IMAGE_THREE, DopamItemType.VIDEO), types);
        // A fixed 480x4000 layout gives the RecyclerView room to bind rows, so their views exist
        // for the text search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        assertTrue(shows(rv, "新闻1"));

        // Load more: 4 news, an ad after every 2 (avgAdInterval), each showing its ad's view
        adapter.getLoadMoreModule().loadMoreToLoading();
        // 16 = 10 + 4 news + 2 ads. With an interval of 2, ads sit at indexes 12 and 15, after
        // news 11–12 and 13–14.
        waitFor(() -> adapter.getData().size() == 16);
        List<DopamItemModel> data = adapter.getData();
        assertEquals("新闻12", data.get(11).getTitle());
        assertEquals(DopamItemType.AD_CONTAINER_VIEW, data.get(12).getType());
        assertEquals(DopamItemType.AD_CONTAINER_VIEW, data.get(15).getType());
        rv.scrollToPosition(12);
        // Scrolling to the ad and laying out again binds its row, so the ad's own view must be
        // attached inside that row.
        rv.layout(0, 0, 480, 4000);
        View ad = data.get(12).getAdView();
        assertTrue(ad.getParent() instanceof ViewGroup && rv.findContainingItemView(ad) != null);

        // Next page is empty: the "no more" message
        adapter.getLoadMoreModule().loadMoreToLoading();
        String noMore = activity.getString(R.string.no_more_news_for_now_try_later);
        // The empty page shows up as the no-more string somewhere in the window, found by shows().
        waitFor(() -> shows(activity.getWindow().getDecorView(), noMore));

        // A tap on the first row stores the item and opens the detail page
        rv.scrollToPosition(0);
        rv.layout(0, 0, 480, 4000);
        // Laying out at position 0 again gives the first row a view holder to click; performClick
        // returns true only when a click listener ran.
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView.performClick());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteUtils.NORMAL_WEB_DETAIL, next.getAction());
        assertEquals("http://127.0.0.1:1/a/1.html", next.getStringExtra(RouteUtils.BUNDLE_EXTRA_URL));
        // The tapped item object itself, not an equal copy, must be the one stored for the detail
        // page.
        assertSame(data.get(0), DopamDataModel.INSTANCE.getDopamItemModel());
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), draining the main looper each
     * round. It then asserts, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView showing exactly this text; contentEquals compares against
     * any CharSequence, spanned text included.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
