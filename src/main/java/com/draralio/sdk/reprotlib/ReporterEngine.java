/*
 * Turns each typed report call into one flat parameter map, through one shared instance. Every
 * public method only fixes the report's type name and the names and order of its pairs. report
 * adds the device id, appends the pairs and hands the map to the common request. A failed send is
 * neither retried nor surfaced to callers.
 */
package com.draralio.sdk.reprotlib;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.reprotlib.body.UserPage;

import java.util.HashMap;
import java.util.Map;

/** Sends reports (GET) to the API's report path; "type" names the report, replies are ignored. */
public class ReporterEngine {
    /**
     * Eagerly created; the class keeps no other state, so all callers share this one.
     */
    private static final ReporterEngine INSTANCE = new ReporterEngine();

    public static ReporterEngine instance() {
        return INSTANCE;
    }

    /** keyValues: name, value, name, value ... */
    private void report(String type, Object... keyValues) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        // Every report carries the device id, read from FSUdid at send time.
        map.put("udid", FSUdid.getInstance().get());
        // Walks the pairs two at a time: for ("event", CLICK_LIKE, "cp_id", "c1") it puts
        // event=CLICK_LIKE, then cp_id=c1. With an odd count, the last name has no value and is
        // left out.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Values become strings, so a null becomes "null" and an enum its name. A repeated
            // name, even type or udid, overwrites the earlier value.
            map.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.REPORT), map, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
            }

            @Override
            public void onError(int code, String httpCode, String msg) {
            }
        });
    }

    public void reportUserEvent(UserEvent event, String cpId, String videoId, int value) {
        report("user_event", "event", event, "cp_id", cpId, "video_id", videoId, "value", value);
    }

    public void reportVideoShow(MediaInfo info, int position) {
        // info must not be null, since its video id is read here.
        report("video_show", "video_id", info.getVideo_id(), "position", position);
    }

    public void reportVideoFeed(int status, int count, String path) {
        report("video_feed", "status", status, "count", count, "path", path);
    }

    public void reportAlbumEvent(UserPage page, UserEvent event, String albumId, String videoId, int order) {
        report("album_event", "page", page, "event", event, "album_id", albumId, "video_id", videoId, "order", order);
    }

    public void reportRelateEvent(UserEvent event, String fromId, String videoId) {
        report("relate_event", "event", event, "from_id", fromId, "video_id", videoId);
    }

    public void reportTopicEvent(UserEvent event, String from, String topicIds) {
        report("topic_event", "event", event, "from", from, "topic_id", topicIds);
    }

    public void reportAdRequest(String pid, int alli, String page, int position, String reqId) {
        report("ad_request", "pid", pid, "alli", alli, "page", page, "position", position, "req_id", reqId);
    }

    public void reportAdResponse(String pid, int alli, String page, int position, String reqId, int status, String msg) {
        report("ad_response", "pid", pid, "alli", alli, "page", page, "position", position, "req_id", reqId,
                "status", status, "msg", msg);
    }

    /**
     * The arguments come in a different order from reportAdResponse, but the pairs go out under
     * the same names in the same order.
     */
    public void reportAdRender(String pid, String page, int position, String reqId, int alli, int status, String msg) {
        report("ad_render", "pid", pid, "alli", alli, "page", page, "position", position, "req_id", reqId,
                "status", status, "msg", msg);
    }

    public void reportAdShow(String pid, String page, int position, String reqId, int alli) {
        report("ad_show", "pid", pid, "alli", alli, "page", page, "position", position, "req_id", reqId);
    }

    public void reportAdClick(String pid, String page, int position, String reqId, int alli) {
        report("ad_click", "pid", pid, "alli", alli, "page", page, "position", position, "req_id", reqId);
    }

    public void reportAdPlay(String pid, String page, int position, String reqId, int alli, int status, String msg) {
        report("ad_play", "pid", pid, "alli", alli, "page", page, "position", position, "req_id", reqId,
                "status", status, "msg", msg);
    }

    public void reportAdPageShow(String adId, String page, int position, String reqId, int hidden) {
        report("ad_page_show", "ad_id", adId, "page", page, "position", position, "req_id", reqId, "hidden", hidden);
    }
}
