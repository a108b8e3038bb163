package com.draralio.sdk.common.net;

/** Result of a request; T is the type the reply is parsed into. Called on the main thread. */
public interface YLICallBack<T> {
    void onSuccess(T data);

    /** code: HTTP status or -1; httpCode: status text; msg: message for the user. */
    void onError(int code, String httpCode, String msg);

    /**
     * On failure this runs before onError; url includes the query string, and info holds the
     * exception text.
     */
    void onErrorWithInfo(int code, String httpCode, String url, String msg, String info);
}
