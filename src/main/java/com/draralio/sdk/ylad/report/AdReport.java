/*
 * Sends an SDK ad's show, click, skip and close tracking. Each event picks its URL list from the
 * entity's report, and send issues one GET per URL with the request id, touch points and size,
 * ignoring the replies.
 */
package com.draralio.sdk.ylad.report;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.ylad.entity.ExtraData;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls an SDK ad's own tracking links (extraData.report) with the touch points and sizes.
 */
public class AdReport {
    private static final AdReport instance = new AdReport();

    public static AdReport getInstance() {
        return instance;
    }

    public void reportAdShow(YLAdEntity entity) {
        // A missing extra or report means nothing is sent.
        ExtraData.Report report = entity.getExtraData() == null ? null : entity.getExtraData().getReport();
        if (report != null) send(report.show, entity);
    }

    public void reportAdClick(YLAdEntity entity, boolean third) {
        ExtraData.Report report = entity.getExtraData() == null ? null : entity.getExtraData().getReport();
        if (report != null) send(report.click, entity);
    }

    public void reportSkip(YLAdEntity entity, boolean third) {
        // The extras and their report must be non-null here, as for reportClose.
        send(entity.getExtraData().getReport().skip, entity);
    }

    public void reportClose(YLAdEntity entity, boolean third) {
        send(entity.getExtraData().getReport().close, entity);
    }

    private void send(List<String> urls, YLAdEntity entity) {
        if (urls == null) return;
        YLAdEntity.ReportParams reportParams = entity.getAdReportParams();
        Map<String, String> params = new HashMap<>();
        // Every URL of the event gets the same map. req_id comes from the request body, so it
        // matches the ad request.
        params.put("req_id", entity.getAdRequestBody().getReqID());
        params.put("down", reportParams.dViewX + "," + reportParams.dViewY + "," + reportParams.downTime);
        params.put("up", reportParams.uViewX + "," + reportParams.uViewY + "," + reportParams.upTime);
        // with 720 and height 1280 send size=720x1280; ts is the raw timeStamp.
        params.put("size", reportParams.with + "x" + reportParams.height);
        params.put("ts", String.valueOf(reportParams.timeStamp));
        for (String url : urls) {
            // Each callback is empty, so a failed report is neither retried nor passed on.
            YLCommonRequest.request.requestGet(url, params, new YLICallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(int code, String httpCode, String msg) {
                }

                @Override
                public void onErrorWithInfo(int code, String httpCode, String url, String msg, String info) {
                }
            });
        }
    }
}
