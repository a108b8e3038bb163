package com.elririx.lib.news.services.dopam

import com.elririx.lib.foundation.utils.JsonUtils
import com.elririx.lib.news.models.NewsContentModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Pages of the DOPAM news service. Each channel (title, keyword) keeps its own page cursor, which
 * moves on after every page that has items.
 */
object DopamNewsStream {

    /**
     * Address of the news service (e.g. "http://127.0.0.1:8080"), from the system property dopam.url.
     */
    @JvmStatic
    var serviceUrl: String? = System.getProperty("dopam.url")

    /**
     * Holds the next page for each channel, keyed by title and keyword. A channel not seen before
     * starts at page 1.
     */
    private val cursors = mutableMapOf<String, Int>()

    /**
     * Emits the next page and completes; an empty page ends in EmptyContentError.
     */
    fun streamAsObservable(title: String, keyword: String): Observable<List<NewsContentModel>> =
        Observable.fromCallable { next(title, keyword) }.subscribeOn(Schedulers.io())

    private fun next(title: String, keyword: String): List<NewsContentModel> {
        // The newline separates the title from the keyword in the cursor key.
        val key = "$title\n$keyword"
        val page = synchronized(cursors) { cursors[key] ?: 1 }
        val list = fetch(title, keyword, page)
        // An empty page leaves the cursor where it was, so the next call asks for the same page
        // again.
        if (list.isEmpty()) throw EmptyContentError()
        // The cursor moves on only after a page with items. A failed fetch keeps the same page for
        // the next call.
        synchronized(cursors) { cursors[key] = page + 1 }
        return list
    }

    private fun fetch(title: String, keyword: String, page: Int): List<NewsContentModel> {
        // Throws IllegalStateException while serviceUrl is unset. Title and keyword are
        // URL-encoded as UTF-8.
        val url = URL(checkNotNull(serviceUrl) { "DopamNewsStream.serviceUrl not set" } +
                "/news?title=" + URLEncoder.encode(title, "UTF-8") +
                "&keyword=" + URLEncoder.encode(keyword, "UTF-8") + "&page=" + page)
        val conn = url.openConnection() as HttpURLConnection
        try {
            // Any status other than 200 fails the stream with an IOException and leaves the cursor
            // unchanged.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP ${conn.responseCode}")
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            return JsonUtils.parseList(body, NewsContentModel::class.java)
        } finally {
            // Runs on every path, including the status error and a parse failure.
            conn.disconnect()
        }
    }

    /**
     * Marks the end of a channel's pages, as distinct from a network or parse failure.
     */
    class EmptyContentError : Exception("No more news")
}
