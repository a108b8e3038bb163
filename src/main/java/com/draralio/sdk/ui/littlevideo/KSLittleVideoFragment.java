/*
 * Shows the presenter's little-video list in a two-column grid and forwards user actions to the
 * presenter: taps, the end of a scroll, pull-to-refresh and retry after an error. The adapter is
 * handed the presenter's data list once, in initView. The presenter reports back through two
 * methods. stopRefresh hides both the refresh spinner and the loading view. onError shows an error
 * state and, if there is a message, a toast. A loading state covers the screen from initView until
 * one of those two is called.
 */
package com.draralio.sdk.ui.littlevideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

/**
 * Two-column little-video list; a tap opens the pager from that video on.
 */
public class KSLittleVideoFragment extends YLBaseFragment<KSLittleVideoPresenter> {

    YLMultiRecycleAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;

    public static KSLittleVideoFragment newInstance() {
        KSLittleVideoFragment fragment = new KSLittleVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_search", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_ks_little, null);
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.ks_refresh_layout);
        loadingView = view.findViewById(R.id.ks_loading);
        RecyclerView recyclerView = view.findViewById(R.id.ks_recycler);
        // Two spans per row. The same manager is given to each holder and is read by the scroll
        // listener for the last visible position.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        YLRecycleAdapter<MediaInfo> itemAdapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        KSLittleVideoHolder holder = new KSLittleVideoHolder(context, parent);
                        holder.setLayoutManager(layoutManager);
                        return holder;
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View v, int position, MediaInfo info) {
                        // A tap on a proxied child view, such as the avatar that
                        // KSLittleVideoHolder registers, goes to onProxyViewClicked first. Only
                        // when that returns false is the tap handled as opening the item.
                        if (!presenter.onProxyViewClicked(v, position, info)) {
                            presenter.onItemClicked(v, position, info);
                        }
                    }
                });
        adapter = new YLMultiRecycleAdapter().itemAdapter(itemAdapter);
        recyclerView.setAdapter(adapter);
        // The presenter must already be set when initView runs. The adapter draws its rows from
        // the list the presenter returns here.
        adapter.setDataList(presenter.getDataList());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // The check runs only once scrolling stops, so a fling leads to one check rather
                // than one per frame. The presenter decides from the last visible index whether to
                // fetch the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.tryLoadMoreByPosition(layoutManager.findLastVisibleItemPosition());
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshLoadData();
            }
        });
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The loading state is shown again before the reload so the error state does not
                // stay on screen while the first page loads.
                loadingView.show(LoadingView.Type.LOADING);
                presenter.firstLoadData();
            }
        });
        // This stays up until stopRefresh dismisses it or onError swaps it for an error type.
        loadingView.show(LoadingView.Type.LOADING);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
        loadingView.dismiss();
    }

    public void onError(LoadingView.Type type, String msg) {
        refreshLayout.setRefreshing(false);
        loadingView.show(type);
        // A null or empty message leaves only the error state view, with no toast.
        if (!TextUtils.isEmpty(msg)) {
            presenter.showToast(msg);
        }
    }
}
