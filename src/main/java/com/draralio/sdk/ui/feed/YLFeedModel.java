/*
 * Holds the feed state behind the presenter: a mixed list of videos and ad items, the selected
 * position with its video, and the channel whose feed is fetched. firstLoadData, refreshLoadData
 * and loadNextPageData all go through a single GET request tagged with a load type. A loading flag
 * lets only one such request run at a time. Loaded items are passed through presenter.dealAd,
 * stored in infos and announced through presenter.notifyData. updatePosition moves the selection
 * and tells the presenter which video, if any, is now current.
 */
package com.draralio.sdk.ui.feed;

import com.google.gson.Gson;
import com.draralio.sdk.common.entity.LocationInfo;
import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.LocationUtil;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.EdReportEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.ReporterEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YLFeedModel extends YLModel<YLFeedPresenter> {
    /**
     * These values are sent as the load_type request parameter, and they also choose how
     * onDataLoaded merges the result.
     */
    private static final int REFRESH_TYPE_UP = 0;
    private static final int REFRESH_TYPE_DOWN = 1;
    private static final int REFRESH_TYPE_FIRST = 2;
    // 列表数据（视频与广告）
    List infos = new ArrayList<>();
    // 选中item的数据信息
    MediaInfo currentInfo;
    // 频道
    Channel channel;
    // 是否正在加载列表数据
    private boolean loading = false;
    // 当前位置
    private int current = -1;
    private int maxPosition = 0;


    /**
     * Recreates the list if it was set to null, so callers always get a list they can add to.
     */
    protected List getInfos() {
        if (infos == null) {
            infos = new ArrayList<>();
        }
        return infos;
    }

    /**
     * 第一次加载数据
     */
    public void firstLoadData() {
        loadVideoFeed(REFRESH_TYPE_FIRST);
    }

    /**
     * 刷新数据
     */
    public void refreshLoadData() {
        loadVideoFeed(REFRESH_TYPE_DOWN);
    }

    /**
     * 加载下一页数据
     */
    public void loadNextPageData() {
        loadVideoFeed(REFRESH_TYPE_UP);
    }

    /**
     * 请求 feed 流数据
     */
    private void loadVideoFeed(final int loadType) {
        // 频道数据为空
        if (channel == null) {
            FSLogcat.e("YLFeedModel", "频道数据为空");
            return;
        }
        // 列表正在刷新中
        if (loading) {
            return;
        }
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("load_type", String.valueOf(loadType));
        map.put("channel_id", channel.getId());

        //处理 ed
        EdReportEntity edReportEntity = new EdReportEntity();
        // The device location is sent as JSON in the ed parameter.
        LocationInfo locationInfo = LocationUtil.getLocationInfo(BaseApp.get());
        edReportEntity.setLat(locationInfo.getLocation().getLat());
        edReportEntity.setLon(locationInfo.getLocation().getLng());

        map.put("ed", new Gson().toJson(edReportEntity));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_FEED), map, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList data) {
                loading = false;
                // An empty or missing result leaves infos unchanged, even on a refresh, and only
                // shows a toast.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    onDataLoaded(loadType, data.getData());
                    ReporterEngine.instance().reportVideoFeed(0, data.getData().size(), Path.VIDEO_FEED.getPath());
                } else {
                    presenter.showToast("没有更多数据了");
                    ReporterEngine.instance().reportVideoFeed(0, 0, Path.VIDEO_FEED.getPath());
                }
            }

            @Override
            public void onError(int code, String httpCode, String errMsg) {
                loading = false;
                // On error, the presenter is told about the failure before the server message is
                // shown.
                presenter.onDataError();
                presenter.showToast(errMsg);
                ReporterEngine.instance().reportVideoFeed(0, 0, Path.VIDEO_FEED.getPath());
            }
        });
    }

    /**
     * infos 中 mediaInfo 与 IAdEngine 类型数据 解析
     */
    private void onDataLoaded(int loadType, List<MediaInfo> list) {
        switch (loadType) {
            case REFRESH_TYPE_UP://加载上拉更多数据
                // The old size is taken before appending, so it is the index of the first new
                // item. For example, 20 items plus a page of 10 gives notifyData(false, 20, 10).
                int oldSize = getInfos().size();
                presenter.dealAd(list, false);
                getInfos().addAll(list);
                presenter.notifyData(false, oldSize, list.size());
                break;
            case REFRESH_TYPE_DOWN://刷新数据
            case REFRESH_TYPE_FIRST://第一次加载数据
                // Refresh and first load replace the whole list. The size passed to notifyData is
                // read after dealAd, so it counts the list as dealAd left it.
                getInfos().clear();
                presenter.dealAd(list, true);
                getInfos().addAll(list);
                presenter.notifyData(true, 0, list.size());
                break;
        }

    }

    /**
     * 更新选中的位置，播放当前位置视频
     */
    public void updatePosition(int position) {
        // 针对要播放的位置值越界时 不作出任何操作
        if (position < infos.size()) {
            // Any position below the list size is accepted, including negatives: -1 sets current
            // to -1 but leaves currentInfo and the presenter untouched. With 10 items, position 10
            // is ignored. Position 4 becomes current, and if item 4 is not a MediaInfo,
            // currentInfo becomes null and the presenter gets null.
            current = position;
            // 播放当前视频
            if (current >= 0) {

                if (maxPosition < current) {
                    maxPosition = current;
                }
                // 播放视频(如果是广告类型，会返回null)
                if (infos.get(current) instanceof MediaInfo) {
                    currentInfo = (MediaInfo) infos.get(current);
                    presenter.onVideoChange(current, currentInfo);
                } else {
                    currentInfo = null;
                    presenter.onVideoChange(current, null);
                }
            }
        }
    }

    /**
     * 喜欢视频
     */
    public void likeVideo(MediaInfo info) {
        // The like request is sent only for a logged-in user, with is_del taken from the video's
        // current like value.
        if (YLUser.getInstance().isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("id", info.getVideo_id());
            map.put("is_del", info.getIsLike() + "");
            map.put("user_hash", YLUser.getInstance().getUserHash());

            YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.LIKE_UGC_VIDEO), map, new YLCallBack<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {

                }

                @Override
                public void onError(int code, String errStatus, String errMsg) {

                }

            });
        }
    }

    public int getCurrent() {
        return current;
    }
}
