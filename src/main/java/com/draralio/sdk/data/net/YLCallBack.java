package com.draralio.sdk.data.net;

import com.draralio.sdk.common.net.YLICallBack;

/** A callback that needs only onSuccess and onError. */
public abstract class YLCallBack<T> implements YLICallBack<T> {

    /**
     * Empty, so subclasses need not handle the detailed error form.
     */
    @Override
    public void onErrorWithInfo(int code, String httpCode, String url, String msg, String info) {
    }
}
