/*
 * Loads the main little-video feed and uses a busy flag to stop requests from overlapping. A first
 * load also calls requestTopic before the feed request goes out. A wrapper callback clears the
 * flag on success or error and passes the result on to the caller's callback.
 */
package com.draralio.sdk.ui.little.model;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoModel;

import java.util.HashMap;

public class YLLittleVideoPlayModel extends YLLittleVideoModel {
    /**
     * True while a feed request is in flight; only the wrapper's onSuccess or onError clears it.
     */
    private boolean isLittleLoading = false;

    /**
     * 快视频的数据加载
     */
    @Override
    protected void requestVideoData(int loadType,
                                    YLCallBack<MediaList> callBack,
                                    LittlePageConfig littlePageConfig) {
        // A call made while busy returns without ever ending its callback.
        if (isLittleLoading) return;
        isLittleLoading = true;

        // Only a first load asks for topics, using the same page config.
        if (loadType == REFRESH_TYPE_FIRST)
            requestTopic(littlePageConfig);


        HashMap<String, String> params = new HashMap<>();
        params.put("prid", "10");
        // The load type is sent unchanged, with prid 10 and a page size of 8.
        params.put("load_type", String.valueOf(loadType));
        params.put("sz", String.valueOf(8));
        requestData(Urls.getCommonUrl(Path.VIDEO_UGC_FEED),
                params, new YLCallBack<MediaList>() {
                    @Override
                    public void onSuccess(MediaList data) {
                        isLittleLoading = false;
                        if (callBack != null) callBack.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String errType, String msg) {
                        isLittleLoading = false;
                        callBack.onError(code, errType, msg);
                    }
                });
    }

}
