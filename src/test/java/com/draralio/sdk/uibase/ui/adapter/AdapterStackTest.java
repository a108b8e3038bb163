/*
 * Drives a MultiAdapter, wrapped first by a header adapter and then by a load-more adapter,
 * through a real RecyclerView in Robolectric. It checks which load states the stack reports, when
 * it requests pages, which click positions it reports and when items go to a custom holder
 * listener. The test's fields are the shared state: the anonymous listeners read them at call
 * time. So changing a field and then notifying the outermost adapter changes what the next layout
 * binds. Each step is one call to layout followed by assertions.
 */
package com.draralio.sdk.uibase.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.ui.adapter.viewholder.OnCreateHolderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The MultiAdapter / header / load-more stack as CpDetailActivity builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterStackTest {

    /**
     * Minimal holder for String models: each item is a bare TextView whose text is the string, so
     * assertions can read bound values straight from itemView.
     */
    static class TextHolder extends ItemViewHolder<String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, String s) {
            ((TextView) holder.itemView).setText(s);
        }
    }

    /**
     * Given to the adapter by set(list) and later filled in place, followed by a notify on the
     * outer adapter rather than another set, so the test relies on the adapter reading this same
     * list.
     */
    final List<String> list = new ArrayList<>();
    final List<Integer> clicks = new ArrayList<>(), loads = new ArrayList<>();
    int requests;
    boolean hasMore = true;
    /**
     * Read by the holder listener's getType. It starts at -99 and is switched to 100 later; 100 is
     * the only view type for which onCreateHolder returns a holder.
     */
    int customType = -99;

    @Test
    public void outerPositionsClickAndLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiAdapter adapter = new MultiAdapter();
        adapter.register(new TextHolder());
        adapter.set(list);
        adapter.setOnItemClickListener((v, holder, position) -> clicks.add(position));
        adapter.setOnCreateHolderListener(new OnCreateHolderListener() {
            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Returning null for any other view type leaves creation to the registered
                // TextHolder.
                if (viewType != 100) return null;
                TextView tv = new TextView(parent.getContext());
                tv.setTag("custom");
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public boolean onBindHolder(int position, RecyclerView.ViewHolder holder, Object model) {
                if (!"custom".equals(holder.itemView.getTag())) return false;
                ((TextView) holder.itemView).setText("c:" + model);
                return true;
            }

            @Override
            public int getType(int position) {
                return customType;
            }
        });
        // The wrapping order sets the positions: the header is over the MultiAdapter and load-more
        // is over the header, so outer position 0 is the header view and list index i is outer
        // position i + 1.
        HeaderAndFooterAdapter header = new HeaderAndFooterAdapter(adapter);
        header.addHeaderView(new TextView(activity));
        LoadMoreView loadMoreView = new LoadMoreView(activity);
        LoadMoreAdapter loadMore = new LoadMoreAdapter(header, loadMoreView);
        loadMore.setPreLoadNum(1);
        loadMore.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            public void onLoadMoreRequested() {
                requests++;
            }

            public boolean hasMoreData() {
                return hasMore;
            }

            public boolean noData() {
                return list.isEmpty();
            }

            public void load(int state) {
                loads.add(state);
            }
        });
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(loadMore);
        activity.setContentView(rv);
        layout(rv);

        // empty list: header + footer; the footer is hidden, nothing is requested
        assertEquals(3, (int) loads.get(loads.size() - 1));
        assertEquals(0, requests);

        list.add("a");
        list.add("b");
        // The range starts at 1 because the header occupies outer position 0, so "a" and "b"
        // become outer positions 1 and 2.
        loadMore.notifyItemRangeInserted(1, 2);
        layout(rv);
        // binding near the end asks for the next page
        assertTrue(requests > 0);
        assertEquals(1, (int) loads.get(loads.size() - 1));

        // a click on list index 1 reports outer position 2 (the header is 0)
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(List.of(2), clicks);

        // no more data: the footer says so
        hasMore = false;
        int before = requests;
        // Setting the type to 100 before notifyDataSetChanged sends rebound items through
        // onCreateHolder and onBindHolder, so position 1, list item "a", is bound as "c:a".
        customType = 100;
        loadMore.notifyDataSetChanged();
        layout(rv);
        assertEquals(before, requests);
        assertEquals(2, (int) loads.get(loads.size() - 1));
        // the listener's own holder took the items once it returned one
        assertEquals("c:a", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }

    /**
     * Idling the main looper runs posted work first. An exact 480 by 800 measure and layout then
     * make the RecyclerView create and bind the rows that fit.
     */
    private void layout(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }
}
