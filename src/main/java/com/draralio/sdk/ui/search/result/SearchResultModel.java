/*
 * Pages search results for a keyword and video type from the search endpoint, 8 per request, into
 * one list that it owns and shares with the presenter. onSearch stores the query and then
 * refreshes. A refresh resets to page 1, clears the list, reports it empty at once, and then
 * appends the first page. Load more advances the page and appends. Getters expose the page,
 * keyword and type so the player can keep paging the same query.
 */
package com.draralio.sdk.ui.search.result;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultModel extends YLModel<SearchResultPresenter> {

    /**
     * Keyword and type are set only by onSearch, and doRefresh and doLoadMore reuse them, so
     * onSearch has to come first.
     */
    private String mCurrentKeyword;

    private int mVideoType;

    private int mCurrentPage = 1;

    private ArrayList<MediaInfo> mDataList = new ArrayList<>();

    private boolean hasMore = true;

    public void onSearch(String keyword, int type) {
        mCurrentKeyword = keyword;
        mVideoType = type;
        doRefresh();
    }

    public void doRefresh() {
        mCurrentPage = 1;
        hasMore = true;
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        // The cleared list is reported before the request so the UI empties right away.
        presenter.onDataLoaded(mDataList);
        doSearch(mCurrentKeyword, mVideoType, mCurrentPage, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList result) {
                // A null result or null data counts as an error and leaves hasMore unchanged.
                if (result == null || result.getData() == null) {
                    presenter.onError("数据返回异常");
                } else {
                    // An empty first page ends paging and shows the empty state.
                    if (result.getData().isEmpty()) {
                        hasMore = false;
                        presenter.onEmpty();
                    } else {
                        mDataList.addAll(result.getData());
                        presenter.onDataLoaded(mDataList);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String httpCode, String errorMsg) {
                presenter.onError(errorMsg);
            }
        });
    }

    public void doLoadMore() {
        // Page advances before the request and goes back on error, so a failed page is asked
        // for again next time.
        mCurrentPage++;
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        doSearch(mCurrentKeyword, mVideoType, mCurrentPage, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList result) {
                if (result == null || result.getData() == null) {
                    presenter.onError("数据返回异常");
                } else {
                    // A page shorter than the page size of 8, or empty, is treated as the last one.
                    hasMore = result.getData().size() >= 8;
                    // Worked cases: a page of 5 items sets hasMore false and still appends them. A
                    // page of 0 items sets hasMore false and does not call the presenter.
                    if (!result.getData().isEmpty()) {
                        mDataList.addAll(result.getData());
                        presenter.onMoreDataLoaded(mDataList);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String httpCode, String errorMsg) {
                mCurrentPage--;
                presenter.onError(errorMsg);
            }
        });
    }

    public boolean isHasMore() {
        return hasMore;
    }

    private void doSearch(String keyword, int videoType, int page, YLCallBack<MediaList> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("video_type", String.valueOf(videoType));
        map.put("pg", String.valueOf(page));
        // The page size 8 matches the hasMore threshold in doLoadMore, so changing one means
        // changing the other.
        map.put("sz", "8");
        requestData(Urls.getCommonUrl(Path.VIDEO_SEARCH), map, callBack);
    }

    /**
     * Returns the model's own list object, so holders of it see later refreshes and appends.
     */
    public ArrayList<MediaInfo> getDataList() {
        return mDataList;
    }

    public int getPage() { return mCurrentPage; }

    public String getKeyword() { return mCurrentKeyword; }

    public int getVideoType() { return mVideoType; }
}
