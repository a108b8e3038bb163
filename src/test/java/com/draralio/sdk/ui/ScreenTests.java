package com.draralio.sdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.stub.DraraLioApiServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The API stand-in for screen tests, and a wait that runs the main looper. */
public final class ScreenTests {

    private static DraraLioApiServer api;

    /** Starts the stand-in once and points the SDK's API address at it (other tests may move it). */
    public static void startApi() {
        // The server is started once per process. Only the host property is set again on each
        // call.
        if (api == null) {
            api = DraraLioApiServer.start();
        }
        System.setProperty(Urls.HOST, api.getBase());
    }

    /**
     * Forgets the SDK's per-process caches (the Application and the device id), which outlive a
     * test's Application and would leak into the next test.
     */
    public static void reset() throws Exception {
        // The SDK's static fields are cleared by reflection, so these names must match the SDK's
        // field names.
        Field app = BaseApp.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        Field udid = FSUdid.class.getDeclaredField("udid");
        udid.setAccessible(true);
        // udid is an instance field of the FSUdid singleton, not a static one.
        udid.set(FSUdid.getInstance(), null);
    }

    /** Runs the main looper (network replies arrive on it) until cond holds. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Up to 300 rounds 10 ms apart (about 3 s). A final idle runs callbacks posted after the
        // last check.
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
            // An error leaves result null, so get() returns null on failure.
            done = true;
        }

        public T get(Path path, Map<String, String> params) throws InterruptedException {
            // Reset so one Fetch can be reused for several requests.
            done = false;
            result = null;
            YLCommonRequest.request.requestGet(Urls.getCommonUrl(path), params, this);
            waitFor(() -> done);
            return result;
        }
    }
}
