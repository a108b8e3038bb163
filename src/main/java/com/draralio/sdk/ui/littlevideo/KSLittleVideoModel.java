/*
 * Fetches pages of short videos from the UGC feed endpoint into a list owned by the model, then
 * reports to the presenter. The three entry points map to load_type 2 (first load), 1 (refresh)
 * and 0 (next page). A busy flag drops any request made while another is in flight. On success, a
 * refresh clears the list before appending, and the presenter is told either to redraw everything
 * or to insert only the new range.
 */
package com.draralio.sdk.ui.littlevideo;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KSLittleVideoModel extends YLModel<KSLittleVideoPresenter> {
    /**
     * Both callbacks reset this flag. Calls that arrive while it is true are dropped, not queued.
     */
    boolean isLittleLoading = false;

    private List<MediaInfo> infos = new ArrayList<>();

    void firstLoadData() {
        requestLittleVideo(2);
    }

    void refreshLoadData() { requestLittleVideo(1); }

    void loadNextPageData() { requestLittleVideo(0); }


    /**
     * 请求小视频视频源
     * @param loadType 0 加载更多，1 刷新，2 首次加载
     */
    public void requestLittleVideo(final int loadType) {

        if(isLittleLoading) return;
        isLittleLoading = true;

        HashMap<String, String> ylParams = new HashMap<>();
        ylParams.put("prid", "10");
        ylParams.put("load_type", String.valueOf(loadType));
        // Each request asks for a fixed 8 items.
        ylParams.put("sz", String.valueOf(8));

        requestData(Urls.getCommonUrl(Path.VIDEO_UGC_FEED), ylParams, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(final MediaList mediaList) {
                isLittleLoading = false;
                onDataLoaded(mediaList, loadType);
            }
            @Override
            public void onError(int code, String errType, final String errorMsg) {
                isLittleLoading = false;
                presenter.onError(code, errType, errorMsg);
            }
        });
    }

    private void onDataLoaded(final MediaList mediaList, int loadType) {
        // Null or empty data leaves the list untouched and only reports "no more videos".
        if (mediaList.getData() != null && mediaList.getData().size() > 0) {

            if (loadType == 1) {
                infos.clear();
            }

            int lastPosition = infos.size();
            int dataSize = mediaList.getData().size();
            infos.addAll(mediaList.getData());

            // Worked cases: a refresh returning 8 items gives notifyData(true, 0, 8). A first load
            // into an empty list also redraws everything. A next-page load after 8 items gives
            // notifyData(false, 8, 8), inserting positions 8 to 15.
            if (loadType == 1) {
                presenter.notifyData(true, lastPosition, dataSize);
            } else if (loadType == 2 && lastPosition == 0){
                presenter.notifyData(true, lastPosition, dataSize);
            }else{
                presenter.notifyData(false, lastPosition, dataSize);
            }
        } else {
            presenter.onNoData("没有视频啦～");
        }
    }


    public List<MediaInfo> getDataList() {
        if (infos == null) infos = new ArrayList<>();
        return infos;
    }
}
