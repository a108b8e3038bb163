/*
 * Shows the album's episodes in a vertical list, taking the list, current position, style and data
 * model from its presenter. When a scroll stops at the top or bottom and the presenter reports
 * more that way, it asks for the previous or next page. It then blocks further paging until
 * updateLoadingState or resetLoadingState is called. notifyDataChanged reloads the whole list from
 * the presenter and scrolls back to the current episode. Tapping an episode hands it to the
 * presenter.
 */
package com.draralio.sdk.ui.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;

/**
 * Album episode list that pops up over a player; paging up and down from the current episode.
 */
public class AlbumPopFragment extends YLBaseFragment<AlbumPopPresenter> {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private YLRecycleAdapter<MediaInfo> adapter;
    private TextView stateText;
    private boolean loadingUp;
    private boolean loadingDown;

    /**
     * Style and current episode travel in the arguments, so they outlive a recreation of the
     * fragment.
     */
    public static AlbumPopFragment newInstance(int style, MediaInfo mediaInfo) {
        AlbumPopFragment fragment = new AlbumPopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        bundle.putSerializable("current_media", mediaInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_album_pop, null);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.album_pop_list);
        stateText = view.findViewById(R.id.album_pop_state);
        TextView title = view.findViewById(R.id.album_pop_title);
        MediaInfo current = presenter.getCurrentMediaInfo();
        if (current != null && current.getAlbumInfo() != null) {
            title.setText(current.getAlbumInfo().getDisplay());
        }
        view.findViewById(R.id.album_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelf();
            }
        });
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        AlbumItemHolder holder = new AlbumItemHolder(context, parent, R.layout.yl_item_album);
                        // Each holder gets the presenter's shared data model and style when it is
                        // created, not when it is bound.
                        holder.setAlbumDataModel(presenter.getAlbumDataModel());
                        holder.setStyle(presenter.getStyle());
                        return holder;
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View v, int position, MediaInfo info) {
                        presenter.setCurrentMediaAndNotify(info);
                    }
                });
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setDataList(presenter.getMediaList());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Paging is only checked once a scroll has fully stopped.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // canScrollVertically(-1) is false at the top. Up is tested first and only one
                // direction loads per stop, so a list too short to scroll either way only loads
                // the previous page.
                if (!rv.canScrollVertically(-1) && presenter.upHasMore() && !loadingUp) {
                    loadingUp = true;
                    stateText.setVisibility(View.VISIBLE);
                    presenter.loadPrePageData();
                } else if (!rv.canScrollVertically(1) && presenter.downHasMore() && !loadingDown) {
                    loadingDown = true;
                    stateText.setVisibility(View.VISIBLE);
                    presenter.loadNextPageData();
                }
            }
        });
        // Both directions start blocked, so no scroll loads a page until a reset is called.
        loadingUp = true;
        loadingDown = true;
    }

    /** A page arrived: paging may go on in the directions that still have more. */
    public void updateLoadingState() {
        resetLoadingState();
    }

    /**
     * Clears both flags together, even if only one direction was loading.
     */
    public void resetLoadingState() {
        loadingUp = false;
        loadingDown = false;
        stateText.setVisibility(View.GONE);
    }

    public void notifyDataChanged(int start, int count) {
        adapter.setDataList(presenter.getMediaList());
        adapter.notifyDataSetChange();
        fixScrollPosition();
    }

    public void showError(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    /** Keeps the current episode in view and redraws which one is selected. */
    public void fixScrollPosition() {
        adapter.notifyDataSetChange();
        // Puts the current episode at the top of the list, with offset 0.
        layoutManager.scrollToPositionWithOffset(presenter.getCurrentPosition(), 0);
    }

    public void hideSelf() {
        // Hidden rather than removed, so the same instance keeps its list and can be shown again.
        // Allowing state loss avoids a throw after the state was saved, at the risk of the hide
        // being lost.
        getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }
}
