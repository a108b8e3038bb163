/*
 * Drives the SDK's GET client against a local API server started for each test. It checks feed
 * paging, keyword search, per-user likes, related videos and error delivery. Result is the
 * callback: it stores the reply or the error and notes which thread delivered it, and await pumps
 * the main looper until the reply is in. Each helper call blocks the test until one reply has
 * arrived.
 */
package com.draralio.sdk.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.request.YLDataRequest;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.stub.DraraLioApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiStandInTest {
    private DraraLioApiServer server;

    @Before
    public void start() {
        server = DraraLioApiServer.start();
    }

    @After
    public void stop() {
        server.stop();
        // Logging out keeps the login from the like test out of later tests.
        YLUser.getInstance().logout();
    }

    /** Result of one request, filled on the main thread. */
    static class Result<T> extends YLCallBack<T> {
        /**
         * Set from the callback; data stays null on error, and error stays null on success.
         */
        T data;
        String error;
        boolean onMain;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            finish();
        }

        @Override
        public void onError(int code, String httpCode, String msg) {
            error = code + " " + msg;
            finish();
        }

        private void finish() {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        /**
         * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, so it waits about
         * five seconds before failing with "no reply". The reply must also have arrived on the
         * main thread.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no reply", done);
            assertTrue(onMain);
            return this;
        }
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        // Arguments come as key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    private static <T> Result<T> get(String url, Map<String, String> params, Result<T> result) throws InterruptedException {
        YLCommonRequest.request.requestGet(url, params, result);
        return result.await();
    }

    @Test
    public void feedPagesFollowLoadType() throws Exception {
        String url = Urls.getCommonUrl(Path.VIDEO_FEED);
        // The empty braces make an anonymous subclass whose generic superclass keeps the reply
        // type where reflection can read it.
        MediaList first = get(url, params("load_type", "2", "channel_id", "1"), new Result<MediaList>() {}).data;
        MediaList more = get(url, params("load_type", "0", "channel_id", "1"), new Result<MediaList>() {}).data;
        // load_type 2 gives a first page of six. load_type 0 gives a page that starts with a
        // different video. Asking for 2 again starts with the same video as the first time.
        assertEquals(6, first.getData().size());
        assertNotEquals(first.getData().get(0).getVideo_id(), more.getData().get(0).getVideo_id());
        assertEquals("Green Kitchen", first.getData().get(0).getProvider().getName());
        MediaList again = get(url, params("load_type", "2", "channel_id", "1"), new Result<MediaList>() {}).data;
        assertEquals(first.getData().get(0).getVideo_id(), again.getData().get(0).getVideo_id());
    }

    @Test
    public void searchFindsTitlesWithTheKeyword() throws Exception {
        MediaList found = get(Urls.getCommonUrl(Path.VIDEO_SEARCH), params("keyword", "CAT", "video_type", "2", "pg", "1", "sz", "8"),
                new Result<MediaList>() {}).data;
        // Matching ignores case: CAT finds three titles containing cat, so with a page size of 8
        // the second page is empty.
        assertEquals(3, found.getData().size());
        for (MediaInfo m : found.getData()) assertTrue(m.getTitle().toLowerCase().contains("cat"));
        MediaList page2 = get(Urls.getCommonUrl(Path.VIDEO_SEARCH), params("keyword", "cat", "video_type", "2", "pg", "2", "sz", "8"),
                new Result<MediaList>() {}).data;
        assertTrue(page2.getData().isEmpty());
    }

    @Test
    public void aLikeIsReportedByTheNextCheck() throws Exception {
        YLUser.getInstance().login("u1");
        String hash = YLUser.getInstance().getUserHash();
        BaseEntity like = get(Urls.getCommonUrl(Path.LIKE_UGC_VIDEO), params("id", "v16", "is_del", "0", "user_hash", hash),
                new Result<BaseEntity>() {}).data;
        assertTrue(like.isOk());
        UgcIsLike check = get(Urls.getCommonUrl(Path.CHECK_UGC_LIKE), params("ids", "v16", "user_hash", hash),
                new Result<UgcIsLike>() {}).data;
        // The like is stored per user hash: the same hash reads islike 1, and another hash reads
        // 0.
        assertEquals(1, check.getData().video.get(0).islike);
        UgcIsLike other = get(Urls.getCommonUrl(Path.CHECK_UGC_LIKE), params("ids", "v16", "user_hash", "u2"),
                new Result<UgcIsLike>() {}).data;
        assertEquals(0, other.getData().video.get(0).islike);
    }

    @Test
    public void relateVideosComeFromTheStaticHostAndErrorsReachOnError() throws Exception {
        Result<MediaList> relate = new Result<MediaList>() {};
        YLDataRequest.instance().getRelateVideos("v01", relate);
        relate.await();
        assertTrue(relate.data.getData().size() > 0);

        // With the server stopped the request fails, and the failure reaches onError on the main
        // thread, as await checks.
        server.stop();
        assertTrue(get(Urls.getCommonUrl(Path.VIDEO_FEED), params(), new Result<MediaList>() {}).error != null);
    }
}
