/*
 * Runs HTTP GETs on daemon threads and reports back on the main thread. requestGet appends the
 * query string, reads a 200 body as UTF-8, parses it with Gson into the type found by typeOf, and
 * posts onSuccess. Any exception on that path, including a non-200 status or a parse failure,
 * posts onErrorWithInfo and then onError.
 */
package com.draralio.sdk.common.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET client: the reply is parsed with Gson into the callback's type argument, and the callback
 * runs on the main thread.
 */
public class YLCommonRequest {
    public static final YLCommonRequest request = new YLCommonRequest();
    /**
     * In a cached pool each concurrent request can get its own thread, and daemon threads do not
     * keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "yl-request");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public <T> void requestGet(final String url, final Map<String, String> params, final YLICallBack<T> callBack) {
        executor.execute(() -> {
            String full = url;
            // Stays -1 when the failure comes before a status is read, such as a bad URL or a
            // connect timeout.
            int status = -1;
            try {
                full = url + query(params);
                HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                status = conn.getResponseCode();
                // Every status other than 200, other 2xx codes included, goes to the error path
                // with the status as the code.
                if (status != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    throw new IllegalStateException("HTTP " + status);
                }
                String body;
                try (InputStream in = conn.getInputStream()) {
                    body = read(in);
                }
                conn.disconnect();
                // typeOf runs on the worker thread for each reply; for an anonymous
                // YLICallBack<List<Foo>>, Gson receives the full List<Foo> type.
                final T data = gson.fromJson(body, typeOf(callBack));
                main.post(() -> {
                    // A null callback is accepted: the request still runs and its result is
                    // dropped.
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                });
            } catch (final Exception e) {
                final int code = status;
                final String u = full;
                main.post(() -> {
                    if (callBack != null) {
                        // Both error callbacks fire, the detailed one first, and code and httpCode
                        // carry the same number, such as 404 and "404".
                        callBack.onErrorWithInfo(code, String.valueOf(code), u, "网络错误", String.valueOf(e));
                        callBack.onError(code, String.valueOf(code), "网络错误");
                    }
                });
            }
        });
    }

    private static String query(Map<String, String> params) throws Exception {
        // Null or empty params leave the URL unchanged.
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Example: {a=1, b=x y} gives ?a=1&b=x+y, and a null value becomes an empty string.
            sb.append(sb.length() == 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** T of the callback's class: from YLICallBack<T> or a generic superclass (Object if unknown). */
    static Type typeOf(Object callBack) {
        // Walks from the callback's runtime class up through its superclasses, checking each
        // level's generic superclass before its interfaces.
        for (Class<?> c = callBack == null ? null : callBack.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            // A type variable carries no concrete type and is skipped, so for Sub<T> extends
            // Base<T> the search moves on to the next level.
            if (sup instanceof ParameterizedType && !(((ParameterizedType) sup).getActualTypeArguments()[0] instanceof TypeVariable)) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == YLICallBack.class
                        && !(((ParameterizedType) t).getActualTypeArguments()[0] instanceof TypeVariable)) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        // With Object.class, Gson returns plain maps, lists, strings, numbers or booleans.
        return Object.class;
    }
}
