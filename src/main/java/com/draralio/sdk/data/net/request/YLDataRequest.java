/*
 * Holds requests that several screens share, in a stateless singleton. Each request builds its
 * parameter map and passes the URL, the map and the callback to
 * YLCommonRequest.request.requestGet.
 */
package com.draralio.sdk.data.net.request;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.HashMap;
import java.util.Map;

/** Requests shared by several screens. */
public class YLDataRequest {
    private static final YLDataRequest INSTANCE = new YLDataRequest();

    public static YLDataRequest instance() {
        return INSTANCE;
    }

    /** Videos related to videoId, from the static host. */
    public void getRelateVideos(String videoId, YLCallBack<MediaList> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        // The resolved URL is host + "/static/video/relate", and the video id is sent as the id
        // parameter.
        YLCommonRequest.request.requestGet(Urls.getStaticUrl(Path.VIDEO_RELATE), params, callBack);
    }
}
