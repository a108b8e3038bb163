/*
 * A view model that sets up a DopamRecycleViewLayout for one channel and handles its item clicks.
 * The channel is looked up through MainDataModel by realIndex. Construction reads the channel's
 * title and keyword at once, so a channel without a keyword throws there.
 * initDopamRecycleViewLayout passes the click callback, the titles and the ad-spacing settings to
 * the layout, then starts a refresh. A click stores the item, opens its detail page when it has a
 * URL, and sends an ENTER_DETAIL_PAGE event.
 */
package com.elririx.view.ui.fragment.model

import androidx.lifecycle.ViewModel

import com.elririx.lib.foundation.event_tracking.EventTracking
import com.elririx.lib.news.models.NewsCategoryModel
import com.elririx.lib.news.models.NewsChannelModel
import com.elririx.view.component.dopamList.DopamItemModel
import com.elririx.view.component.dopamList.DopamRecycleViewLayout
import com.elririx.view.main.MainDataModel
import com.elririx.view.statistics.ENTER_DETAIL_PAGE
import com.elririx.view.ui.fragment.DopamVideoFragment
import com.elririx.view.utils.RouteUtils

class DopamVideoFragmentViewModel(private val fragment: DopamVideoFragment, private val realIndex: Int) :
    ViewModel() {

    private val dopamTitle: String
    private val dopamKeyword: String

    private val newsCategoryModel: NewsCategoryModel by lazy {
        MainDataModel.realCategoryModels(realIndex)
    }
    private val newsChannelModel: NewsChannelModel by lazy {
        MainDataModel.realChannelModel(realIndex)
    }

    init {
        dopamTitle = newsChannelModel.title
        dopamKeyword = newsChannelModel.keyword!!
    }

    fun initDopamRecycleViewLayout(dopamRecycleViewLayout: DopamRecycleViewLayout) {
        dopamRecycleViewLayout.onItemClick = ::onItemClick
        dopamRecycleViewLayout.fragmentTitle = fragment.getPageName()
        dopamRecycleViewLayout.dopamTitle = dopamTitle
        dopamRecycleViewLayout.dopamKeyword = dopamKeyword
        dopamRecycleViewLayout.minAdInterval = getMinAdInterval()
        dopamRecycleViewLayout.avgAdInterval = getAvgAdInterval()
        dopamRecycleViewLayout.preventAdIfFetchTimesLessThen = getPreventAdIfFetchTimesLessThen()
        // Called last, after every property above has been assigned.
        dopamRecycleViewLayout.autoRefresh()
    }

    private fun onItemClick(itemData: DopamItemModel) {
        // Stored even when detailUrl is null. It stays until another click replaces it or
        // DopamDataModel.onDestory clears it.
        DopamDataModel.dopamItemModel = itemData
        itemData.detailUrl?.let { detailUrl ->
            RouteUtils.forwardToDetail(
                fragment.activity!!,
                detailUrl,
                isShowWebSource = newsChannelModel.isShowWebSource,
                comeFromFragmentName = fragment.getPageName(),
                realIndex = realIndex,
                webDetailStyle = newsChannelModel.webDetailStyle
            )
        }

        // Sent for every click, including items with no detail URL. Metadata values are turned
        // into text with toString when present. abtests, tags and author are kept only if they
        // already are Strings; otherwise they become null.
        EventTracking.EventBuilder(ENTER_DETAIL_PAGE)
            .addParam("news_id", itemData.newsId)
            .addParam("interface", "/article/baidu")
            .addParam("class", this::class.java.simpleName)
            .addParam("url", itemData.detailUrl)
            .addParam("title", itemData.title)
            .addParam("public_time", itemData.time)
            .addParam("content_category", MainDataModel.realCategoryModels(realIndex).title)
            .addParam("content_channel", MainDataModel.realChannelModel(realIndex).keyword)
            .addParam(
                "keywords",
                itemData.newsContentModel?.metadata?.get("keywords")?.toString()
            )
            .addParam(
                "rd_reason",
                itemData.newsContentModel?.metadata?.get("rd_reason")?.toString()
            )
            .addParam("abtests", itemData.newsContentModel?.metadata?.get("abtests") as? String)
            .addParam(
                "read_count",
                itemData.newsContentModel?.metadata?.get("read_count")?.toString()
            )
            .addParam(
                "digg_count",
                itemData.newsContentModel?.metadata?.get("digg_count")?.toString()
            )
            .addParam("comment_count", itemData.read_count)
            .addParam("tag", itemData.newsContentModel?.metadata?.get("tags") as? String)
            .addParam("author", itemData.newsContentModel?.metadata?.get("author") as? String)
            .addParam(
                "video_length",
                itemData.newsContentModel?.metadata?.get("video_length")?.toString()
            )
            .addParam("previous", "list")
            .send(fragment.requireActivity(), true)
    }

    /**
     * Parses the channel's text setting. A missing value or text that is not an integer, such as
     * "abc", falls back to 3.
     */
    fun getMinAdInterval(): Int {
        val minAdInterval = newsChannelModel.minAdInterval?.toIntOrNull()
        return if (minAdInterval != null) {
            minAdInterval
        } else {
            3
        }
    }

    /**
     * Parsed the same way as getMinAdInterval, also with a default of 3.
     */
    fun getAvgAdInterval(): Int {
        val avgAdInterval = newsChannelModel.avgAdInterval?.toIntOrNull()
        return if (avgAdInterval != null) {
            avgAdInterval
        } else {
            3
        }
    }

    /**
     * Defaults to 2 when the setting is missing or not an integer, e.g. "2.5" gives null from
     * toIntOrNull and so 2.
     */
    fun getPreventAdIfFetchTimesLessThen(): Int {
        val preventAdIfFetchTimesLessThen =
            newsChannelModel.preventAdIfFetchTimesLessThen?.toIntOrNull()
        return if (preventAdIfFetchTimesLessThen != null) {
            preventAdIfFetchTimesLessThen
        } else {
            2
        }
    }
}
