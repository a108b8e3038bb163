/*
 * Mediates between the search result fragment and its model. Searches always use video type 2.
 * Refresh and load more are passed to the model, and the model's callbacks are posted with
 * doUITask to update the fragment. Tapping an item opens the player with the current keyword,
 * page, full list and tapped position, so it can continue from that point.
 */
package com.draralio.sdk.ui.search.result;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends YLPresenter<SearchResultFragment, SearchResultModel> {

    public void OnItemClick(final MediaInfo entity, final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Passes the model's live list and current page with video type 2, the same type
                // onSearch uses, so the player can keep paging the same query.
                LittlePageConfig config = new LittlePageConfig()
                        .setKeyword(getKeyword())
                        .setVideoType(2)
                        .setNowPage(getPage())
                        .setMediaList(getDataList())
                        .setNowPosition(position)
                        .setLittleType(YLLittleType.SEARCH)
                        .setNowVideoId(entity.getVideo_id());
                YLLittleVideoActivity.start(ui.get().getContext(), config);
            }
        });
    }

    private String getKeyword() {
        return model.getKeyword();
    }

    private int getVideoType() {
        return model.getVideoType();
    }

    public void onSearch(String keyword) {
        model.onSearch(keyword, 2);
    }

    public void doRefresh() {
        model.doRefresh();
    }

    public void doLoadMore() {
        model.doLoadMore();
    }

    public void onError(String message) {
        // The toast is shown directly, outside doUITask, before the loading state is reset.
        showToast(message);
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().resetLoadingState();
            }
        });
    }

    public void onEmpty() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().showEmpty();
            }
        });
    }

    /**
     * Both load callbacks pass the model's full list, so the fragment redraws the whole list each
     * time.
     */
    public void onDataLoaded(final List<MediaInfo> dataList) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().notifyDataChanged(dataList);
            }
        });
    }

    public void onMoreDataLoaded(final List<MediaInfo> dataList) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().notifyDataChanged(dataList);
                // Only a page appended by load more triggers schedulingScroll after the redraw.
                ui.get().schedulingScroll();
            }
        });
    }

    private int getPage() {
        return model.getPage();
    }

    public ArrayList<MediaInfo> getDataList() { return model.getDataList(); }

    /**
     * Reflects the outcome of the most recent page, as set in the model's callbacks.
     */
    public boolean hasMore() { return model.isHasMore(); }

}
