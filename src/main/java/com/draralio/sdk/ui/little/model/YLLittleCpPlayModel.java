package com.draralio.sdk.ui.little.model;

import android.text.TextUtils;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoModel;

import java.util.HashMap;

/**
 * Author video list model. It only pages forward.
 */
public class YLLittleCpPlayModel extends YLLittleVideoModel {

    @Override
    protected void requestVideoData(int loadType, YLCallBack<MediaList> callBack, LittlePageConfig littlePageConfig) {

        // Load types 2 and 1 are refused, so only load-more requests reach the server.
        if (loadType == REFRESH_TYPE_FIRST) {
            callBack.onError(0, "", "");
            return;
        }
        if (loadType == REFRESH_TYPE_DOWN) {
            callBack.onError(0, "", "");
            return;
        }
        if (littlePageConfig == null || TextUtils.isEmpty(littlePageConfig.cpId)) {
            callBack.onError(0, "", "作者id非法！");
            FSLogcat.e(TAG, "cpId 不能为空 ！！！");
            return;
        }
        // nowPage is the next page to load here (the provider page passes its own next page), so
        // it is sent as is and moves on afterwards; it is not rolled back if the request fails.
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_id", littlePageConfig.cpId);
        params.put("sz", "20");
        params.put("pg", littlePageConfig.nowPage++ + "");
        params.put("video_type", littlePageConfig.videoType + "");
        requestData(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), params, callBack);
    }

}
