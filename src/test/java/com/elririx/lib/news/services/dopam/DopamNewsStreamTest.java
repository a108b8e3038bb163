/*
 * Checks DopamNewsStream paging against a local server. Each call for the same pair of arguments
 * returns the next page, a page with no items surfaces as EmptyContentError, and a different pair
 * keeps its own cursor.
 */
package com.elririx.lib.news.services.dopam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elririx.lib.news.models.NewsContentModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import standin.DopamNewsServer;

public class DopamNewsStreamTest {
    private DopamNewsServer server;

    @Before
    public void setUp() throws Exception {
        server = new DopamNewsServer();
        // Set before each test and cleared after it, so streams in other tests do not reach this
        // server.
        DopamNewsStream.setServiceUrl(server.url());
    }

    @After
    public void tearDown() {
        DopamNewsStream.setServiceUrl(null);
        server.stop();
    }

    @Test
    public void pagesInOrderThenEmptyContentError() {
        List<NewsContentModel> first = DopamNewsStream.INSTANCE.streamAsObservable("新闻", "推荐").blockingFirst();
        List<NewsContentModel> second = DopamNewsStream.INSTANCE.streamAsObservable("新闻", "推荐").blockingFirst();
        assertEquals(10, first.size());
        assertEquals("n1", first.get(0).getNewsId());
        // The second page holds only the two items left after the first ten, starting at n11, with
        // its link kept in the metadata under url.
        assertEquals(2, second.size());
        assertEquals("n11", second.get(0).getNewsId());
        assertEquals("https://news.example.com/a/11.html", second.get(0).getMetadata().getString("url"));
        Throwable error = null;
        try {
            DopamNewsStream.INSTANCE.streamAsObservable("新闻", "推荐").blockingFirst();
        } catch (RuntimeException e) {
            // RxJava's blocking operators wrap a checked error in a RuntimeException, so the test
            // reads its cause.
            error = e.getCause();
        }
        assertTrue(error instanceof DopamNewsStream.EmptyContentError);
        // another channel has its own cursor
        assertEquals(10, DopamNewsStream.INSTANCE.streamAsObservable("推荐", "").blockingFirst().size());
    }
}
