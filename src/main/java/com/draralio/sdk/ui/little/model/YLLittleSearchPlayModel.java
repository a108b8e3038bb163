/*
 * Loads search results for the little-video pager page by page. First loads and down loads are
 * refused with an error, so only the remaining load type reaches the server. A missing config or
 * keyword fails too. Each request moves the config's page counter forward before sending it and
 * asks for eight items.
 */
package com.draralio.sdk.ui.little.model;

import android.text.TextUtils;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoModel;

import java.util.HashMap;

public class YLLittleSearchPlayModel extends YLLittleVideoModel{

    @Override
    protected void requestVideoData(int loadType, YLCallBack<MediaList> callBack, LittlePageConfig littlePageConfig) {
        if (loadType == REFRESH_TYPE_FIRST) {
            callBack.onError(0, "0", "");
            return;
        }
        if (loadType == REFRESH_TYPE_DOWN) {
            callBack.onError(0, "0", "");
            return;
        }
        if (littlePageConfig == null||TextUtils.isEmpty(littlePageConfig.keyword)) {
            callBack.onError(0, "0", "请求非法！");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", littlePageConfig.keyword);
        params.put("video_type", String.valueOf(littlePageConfig.videoType));
        // Pre-increment: a config at nowPage 0 requests page 1 and keeps 1; the counter is not
        // moved back if the request fails.
        params.put("pg", String.valueOf(++littlePageConfig.nowPage));
        params.put("sz", "8");
        requestData(Urls.getCommonUrl(Path.VIDEO_SEARCH), params, callBack);
    }

}
