/*
 * Sends the ad request for one id with its req_id and optional good_id. A reply with materials
 * goes to listener.onSuccess; anything else goes to listener.onError with an entity built from the
 * request body.
 */
package com.draralio.sdk.ylad.request;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the SDK's server for the ad of one id. No ad (or no material) is error 1001, which lets the
 * engine fall back to the third parties.
 */
public class YLAdRequest {

    public void requestAd(final AdRequestBody body, final YLInnerAdListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", body.getAdID());
        params.put("req_id", body.getReqID());
        // good_id is sent only when set.
        if (body.getGoodID() != null) params.put("good_id", body.getGoodID());
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_AD_REQUEST), params, new YLICallBack<AdReply>() {
            @Override
            public void onSuccess(AdReply reply) {
                YLAdEntity entity = reply == null ? null : reply.data;
                if (entity == null || entity.getMaterials() == null || entity.getMaterials().isEmpty()) {
                    // An empty reply is routed through onError, so the listener gets code 1001
                    // with the same placeholder entity as a network failure.
                    onError(1001, "", "no ad");
                    return;
                }
                // The entity then carries the body that was sent, keeping its req_id for reports.
                entity.setAdRequestBody(body);
                listener.onSuccess(entity.getAlli(), true, entity);
            }

            @Override
            public void onError(int code, String httpCode, String msg) {
                // A fresh entity has alli 202 and no bottom, so the error reports the SDK's own
                // source, with pid set to the requested ad id.
                YLAdEntity entity = new YLAdEntity();
                entity.setPid(body.getAdID());
                entity.setAdRequestBody(body);
                listener.onError(entity.getAlli(), entity, code, msg);
            }

            @Override
            public void onErrorWithInfo(int code, String httpCode, String url, String msg, String info) {
            }
        });
    }

    /** Reply of the ad request endpoint. */
    public static class AdReply {
        YLAdEntity data;
    }
}
