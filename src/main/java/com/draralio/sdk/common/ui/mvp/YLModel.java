/*
 * Base model that holds its presenter, set by YLPresenter.create, and sends GET requests through
 * the shared YLCommonRequest, so callbacks arrive on the main thread; onDestroy is an empty hook.
 */
package com.draralio.sdk.common.ui.mvp;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.Map;

/** Model of a presenter P; requests go through YLCommonRequest. */
public class YLModel<P extends YLPresenter> {
    protected P presenter;

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public <T> void requestData(String url, Map<String, String> params, YLCallBack<T> callBack) {
        YLCommonRequest.request.requestGet(url, params, callBack);
    }

    public void onDestroy() {
    }
}
