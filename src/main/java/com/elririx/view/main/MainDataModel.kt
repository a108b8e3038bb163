/*
 * Flattens the category and channel tree in configs into one list of pager entries, and tracks the
 * selected entry as a category index (bottom tab) plus a channel index (top tab). configs must be
 * assigned before initPagerBeanList, the sizes or any lookup, or the lateinit access throws;
 * realIndex then turns the tab pair back into a flat position.
 */
package com.elririx.view.main

import com.elririx.lib.news.models.NewsCategoryModel
import com.elririx.lib.news.models.NewsChannelModel
import com.elririx.lib.news.models.NewsProviderModel

object MainDataModel {
    lateinit var configs: NewsProviderModel

    var topTabIndex = 0
    var bottomTabIndex = 0

    private val pagerBeanList = arrayListOf<ItemBean>()

    val pagerSize get() = pagerBeanList.size

    val newsCategoryModelsSize get() = configs.newsCategoryModels.size

    fun realCategoryModels(realIndex: Int) = pagerBeanList[realIndex].newsCategoryModels

    fun realChannelModel(realIndex: Int) = pagerBeanList[realIndex].newsChannelModel


    /**
     * Example: categories with 2 and 3 channels give 5 entries, and category 1, channel 0 lands at
     * flat index 2.
     */
    fun initPagerBeanList() {
        pagerBeanList.clear()
        configs.newsCategoryModels.forEachIndexed { categoryPosition, newsCategoryModels ->
            newsCategoryModels.channels.forEachIndexed { channelPosition, newsChannelModel ->
                pagerBeanList.add(
                    ItemBean(
                        categoryPosition,
                        channelPosition,
                        newsCategoryModels,
                        newsChannelModel
                    )
                )
                // With several flagged channels the last one wins; with none, both tab indices
                // keep their earlier values.
                if (newsChannelModel.isFirstInChooseFragment) {
                    bottomTabIndex = categoryPosition
                    topTabIndex = channelPosition
                }
            }
        }
    }

    fun realIndex(): Int {
        // 找不到时返回 0
        return pagerBeanList.indexOfFirst {
            it.categoryPosition == bottomTabIndex && it.channelPosition == topTabIndex
        }.coerceAtLeast(0)
    }

    data class ItemBean(
        val categoryPosition: Int, val channelPosition: Int,
        val newsCategoryModels: NewsCategoryModel, val newsChannelModel: NewsChannelModel
    )
}
