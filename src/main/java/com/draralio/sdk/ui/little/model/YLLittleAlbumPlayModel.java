/*
 * Feeds the little-video pager from a shared album data model instead of the common feed request.
 * The presenter must be set first: setPresenter looks up the activity-scoped AlbumDataModel and
 * registers this model as its observer. A page request fetches the album slice before the first or
 * after the last known item and hands it to the data model. The data model then calls
 * notifyMediaListChanged, which inserts the items into the presenter's list and refreshes the
 * view. Playback changes flow both ways: onVideoChange sets the data model's current item, and the
 * data model's current-item notices pass on to the presenter.
 */
package com.draralio.sdk.ui.little.model;

import androidx.lifecycle.ViewModelProvider;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.MediaAlbumInfo;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.album.AlbumDataModel;
import com.draralio.sdk.ui.album.AlbumDataObserver;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoModel;
import com.draralio.sdk.ui.little.YLLittleVideoPresenter;

import java.util.HashMap;
import java.util.List;

public class YLLittleAlbumPlayModel extends YLLittleVideoModel implements AlbumDataObserver {
    /**
     * Activity-scoped, so every ViewModelProvider lookup in the same activity gets this instance;
     * it stays null until setPresenter runs.
     */
    private AlbumDataModel dataModel;
    /** The feed request an album page stands in for; ended once the page's answer is handled. */
    private YLCallBack<MediaList> callBack;
    @Override
    public void setPresenter(YLLittleVideoPresenter presenter) {
        super.setPresenter(presenter);
        // Must follow super.setPresenter, because the lookup uses presenter.requireActivity().
        initAlbumDataModel();
    }

    private void initAlbumDataModel() {
        dataModel = new ViewModelProvider(presenter.requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(presenter.requireActivity()
                .getApplication())).get(AlbumDataModel.class);
        // Registering makes the data model call notifyMediaListChanged and
        // notifyCurrentMediaChanged on this model.
        dataModel.registerDataObserver(this);
    }

    /**
     * 加载下一页 加载上一页数据
     */
    @Override
    protected void requestVideoData(int loadType, YLCallBack<MediaList> callBack, LittlePageConfig littlePageConfig) {
        // Kept so the network answer in getAlbumVideos can end this request later; a newer request
        // overwrites it.
        this.callBack = callBack;
        // The pager's up load maps to the album's next page and its down load to the previous
        // page; any other load type ends at once with an error.
        if (loadType == REFRESH_TYPE_UP) {
            loadNextPageData();
        } else if (loadType == REFRESH_TYPE_DOWN) {
            loadPrePageData();
        } else {
            callBack.onError(0,"0","");
        }
    }

    /**
     * 加载上一页数据
     */
    public void loadPrePageData() {
        // Unlike loadNextPageData, this returns quietly when there is no data model yet.
        if (null != dataModel) {
            MediaInfo firstMediaInfo = dataModel.getFirstMediaInfo();
            // Anchors on the first item already held and sends the album model's up direction.
            loadData(firstMediaInfo, AlbumDataModel.REFRESH_TYPE_UP);
        }
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPageData() {
        // Anchors on the last item held and relies on setPresenter having created dataModel.
        MediaInfo lastMediaInfo = dataModel.getLastMediaInfo();
        loadData(lastMediaInfo, AlbumDataModel.REFRESH_TYPE_DOWN);
    }

    private void loadData(MediaInfo mediaInfo, int loadType) {
        // An item without album info gives no anchor, so nothing is requested and callBack is left
        // pending.
        if (null != mediaInfo && null != mediaInfo.getAlbumInfo()) {
            MediaAlbumInfo albumInfo = mediaInfo.getAlbumInfo();
            getAlbumVideos(albumInfo.getAlbum_id(), albumInfo.getOrder_num(), loadType);
        }
    }

    /**
     * Query keys are album_id, order_num and load_type, each as a string; for example, order 5 is
     * sent as "5".
     */
    private void getAlbumVideos(String id, int order, int load_type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("album_id", id);
        params.put("order_num", String.valueOf(order));
        params.put("load_type", String.valueOf(load_type));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_ALBUM), params, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList data) {
                if (null != data && null != data.getData()) {
                    // Items go to the data model, which passes them back through
                    // notifyMediaListChanged rather than through callBack.
                    dataModel.add(load_type, data.getData());
                } else {
                    presenter.showToast("数据解析异常");
                }
                // Success also ends callBack through onError, so the caller's callback never
                // receives this list and only the observer path inserts items.
                callBack.onError(0, "0", "");
            }

            @Override
            public void onError(int code, String errType, String msg) {
                presenter.showToast(msg);
                callBack.onError(0, "0", "");
            }
        });
    }

    @Override
    public void notifyCurrentMediaChanged(MediaInfo currentData) {
        presenter.notifyCurrentMediaChanged(currentData);
    }

    @Override
    public void notifyMediaListChanged(int loadType, List<MediaInfo> mediaInfoList, int page, int sz) {
        // A null or empty slice adds nothing, but the up and down has-more flags are still
        // refreshed.
        if (null != mediaInfoList && !mediaInfoList.isEmpty()) {
            if (loadType == AlbumDataModel.REFRESH_TYPE_UP) {
                presenter.dealAd(mediaInfoList);
                // Prepends at index 0, so notifyData gets start 0 and the slice size; for example,
                // 3 items fill positions 0 to 2 and push the old items down.
                presenter.getDataInfo().addAll(0, mediaInfoList);
                presenter.notifyData(false, 0, mediaInfoList.size());
            } else if (loadType == AlbumDataModel.REFRESH_TYPE_DOWN) {
                // Size is read before appending, so it is the first new index; 10 existing items
                // plus 4 new ones notify start 10, count 4.
                int size = presenter.getDataInfo().size();
                presenter.dealAd(mediaInfoList);
                presenter.getDataInfo().addAll(mediaInfoList);
                presenter.notifyData(false, size, mediaInfoList.size());
            }
            presenter.updateLoadingState(dataModel.upHasMore, dataModel.downHasMore);
        } else {
            presenter.updateLoadingState(dataModel.upHasMore, dataModel.downHasMore);
        }
    }

    @Override
    protected void onVideoChange(int fromPosition, MediaInfo itemData) {
        super.onVideoChange(fromPosition,itemData);
        // Tells the shared data model which item now plays, so later first/last lookups and
        // observers see it.
        dataModel.setCurrentMediaInfo(itemData);
    }
}
