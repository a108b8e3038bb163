/*
 * Searches for "E" and waits for a first page of 8 results. It then points the next-page request
 * at a failing host, restores the host, and scrolls up and down again so the request is made a
 * second time; the list should then hold 10. It ends by handing a KeywordModel's result to a
 * KeywordPresenter and checking that the first suggestion's highlight colour is fully opaque.
 */
package com.draralio.sdk.ui.search.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ScreenTests;
import com.draralio.sdk.ui.search.keyword.KeywordModel;
import com.draralio.sdk.ui.search.keyword.KeywordPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultFragmentTest {

    @After
    public void tearDown() throws Exception {
        ScreenTests.reset();
    }

    @Test
    public void resultsThenNextPage() throws Exception {
        ScreenTests.startApi();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchResultFragment fragment = SearchResultFragment.newInstance("E");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getView().findViewById(R.id.search_recycler);
        // 10 little videos have an "e" in the title: a page of 8, then the other 2 at the end of the list
        ScreenTests.waitFor(() -> rv.getAdapter().getItemCount() == 8);
        assertEquals("v11", ((SearchResultHolder) rv.findViewHolderForAdapterPosition(0)).getData().getVideo_id());
        // the next page fails first; asked for again, it comes
        String host = System.getProperty(Urls.HOST);
        // Every request fails from here until the host is restored.
        System.setProperty(Urls.HOST, host + "/down");
        rv.smoothScrollToPosition(7);
        // Moves the main-looper clock 500 ms forward so the smooth scroll finishes and the
        // next-page request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // loadingMore is private, so it is read by reflection; the wait ends once the failed
        // request has cleared it.
        ScreenTests.waitFor(() -> !ReflectionHelpers.<Boolean>getField(fragment, "loadingMore"));
        System.setProperty(Urls.HOST, host);
        // Scrolling to the top and back to 7 makes the fragment ask for the next page again, now
        // against the working host.
        rv.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        rv.smoothScrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 8 from the first page plus the remaining 2.
        ScreenTests.waitFor(() -> rv.getAdapter().getItemCount() == 10);

        // keyword suggestions show the typed word in a colour that can be seen
        KeywordPresenter keywords = new KeywordPresenter();
        KeywordModel model = new KeywordModel();
        // The presenter is set before searching so the model has somewhere to deliver its
        // suggestions.
        model.setPresenter(keywords);
        model.searchByKeyword("E");
        SpannableString first = keywords.getSuggestions().get(0).spannable;
        // An alpha of 0xFF (255) means the span colour is fully opaque; a colour with alpha 0
        // would be invisible.
        assertEquals(0xFF, Color.alpha(first.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor()));
    }
}
