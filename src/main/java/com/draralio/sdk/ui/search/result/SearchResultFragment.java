/*
 * Shows search results for one keyword in a two-column grid and pages through them as the user
 * reaches the bottom. initView builds the list and starts the search with the "keyword" argument.
 * The presenter then calls back through notifyDataChanged, showEmpty, resetLoadingState or
 * schedulingScroll. The loadingMore flag is shared by these paths. It is set when a next page is
 * requested and cleared by each of those callbacks except schedulingScroll, so the scroll listener
 * asks for no second page while one is pending.
 */
package com.draralio.sdk.ui.search.result;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;

import java.util.List;

/**
 * Two-column search results for a keyword (arg "keyword"), with the next page at the end of the list.
 */
public class SearchResultFragment extends YLBaseFragment<SearchResultPresenter> {

    private RecyclerView recyclerView;
    private View emptyView;
    private YLRecycleAdapter<MediaInfo> adapter;
    /**
     * This is true from a doLoadMore request until the presenter reports back, and it blocks
     * further requests in between.
     */
    private boolean loadingMore;

    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_search_result, null);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.search_recycler);
        emptyView = view.findViewById(R.id.search_empty);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        SearchResultHolder holder = new SearchResultHolder(context, parent, R.layout.yl_item_search_result);
                        holder.setLayoutManager(layoutManager);
                        return holder;
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View v, int position, MediaInfo info) {
                        presenter.OnItemClick(info, position);
                    }
                });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // canScrollVertically(1) is false only at the bottom edge, so stopping mid-list
                // does nothing even when more pages exist. All four conditions must hold.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)
                        && presenter.hasMore() && !loadingMore) {
                    // The flag is set before the call, so a callback that runs synchronously
                    // inside doLoadMore can clear it again rather than leave it stuck at true.
                    loadingMore = true;
                    presenter.doLoadMore();
                }
            }
        });
        // Without arguments no search starts and the list stays empty.
        if (getArguments() != null) {
            presenter.onSearch(getArguments().getString("keyword"));
        }
    }

    public void resetLoadingState() {
        loadingMore = false;
    }

    public void showEmpty() {
        // The empty view is shown on top of whatever the adapter holds; the list itself is not
        // cleared here.
        loadingMore = false;
        emptyView.setVisibility(View.VISIBLE);
    }

    public void notifyDataChanged(List<MediaInfo> list) {
        loadingMore = false;
        // This hides an empty view left over from an earlier result.
        emptyView.setVisibility(View.GONE);
        adapter.setDataList(list);
        // Replacing the list does not redraw on its own; the notify call refreshes all rows.
        adapter.notifyDataSetChange();
    }

    /** After a page is added, nudges the list so the new rows come into view. */
    public void schedulingScroll() {
        // The scroll is posted so it runs after the pending layout of the new rows, when there is
        // room below to scroll into.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 120 dp is converted to pixels for the screen density; for example, at a density
                // of 3 it becomes 360 px.
                recyclerView.smoothScrollBy(0, FSScreen.dip2px(recyclerView.getContext(), 120));
            }
        });
    }
}
