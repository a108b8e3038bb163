package com.draralio.sdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.stub.DraraLioApiServer;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The API stand-in for screen tests, and a wait that runs the main looper. */
public final class ScreenTests {

    private static DraraLioApiServer api;

    /** Starts the stand-in once; it sets the SDK's API address to itself. */
    public static void startApi() {
        if (api == null) {
            api = DraraLioApiServer.start();
        }
    }

    /** Runs the main looper (network replies arrive on it) until cond holds. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cond.getAsBoolean());
    }

    /** One GET through the SDK client; subclass it anonymously so the reply type is known. */
    public abstract static class Fetch<T> extends YLCallBack<T> {
        private T result;
        private boolean done;

        @Override
        public void onSuccess(T t) {
            result = t;
            done = true;
        }

        @Override
        public void onError(int code, String status, String msg) {
            done = true;
        }

        public T get(Path path, Map<String, String> params) throws InterruptedException {
            done = false;
            result = null;
            YLCommonRequest.request.requestGet(Urls.getCommonUrl(path), params, this);
            waitFor(() -> done);
            return result;
        }
    }
}
