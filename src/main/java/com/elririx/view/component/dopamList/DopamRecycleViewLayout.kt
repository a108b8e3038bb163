/*
 * Shows a pull-to-refresh news list whose pages come from DopamNewsStream for the current
 * dopamTitle and dopamKeyword, with ads placed between the items. The constructor sets up the
 * view, the refresh header, the load-more listener, the adapter and the click handler, in that
 * order. A pull replaces the whole list and raises refreshCount, while reaching the bottom appends
 * one more page. Both paths pass the page through mergeAd, which inserts ads only after enough
 * pulls. adCount tracks the ads placed so far, so each page adds only enough ads to move the list
 * toward one ad per avgAdInterval entries.
 */
package com.elririx.view.component.dopamList

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.google.android.material.snackbar.Snackbar
import com.elririx.lib.news.services.dopam.DopamNewsStream
import com.elririx.view.R
import com.elririx.view.component.ad.AdProvider
import com.elririx.view.databinding.DopamRecycleViewBinding
import com.orhanobut.logger.Logger

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import kotlin.math.floor
import kotlin.math.min

@SuppressLint("CheckResult")
class DopamRecycleViewLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(ctx, attrs, defStyleAttr) {
    /**
     * Inflated with no parent, so its size comes from the MATCH_PARENT params given in
     * add2ViewGroup.
     */
    private val binding = DataBindingUtil.inflate<DopamRecycleViewBinding>(LayoutInflater.from(context), R.layout.dopam_recycle_view, null, false)
    private val adapter = DopamVideoQuickAdapter()
    private var refreshCount = 0
    /**
     * Counts every entry in the adapter, ads included, and is read before the new page is added.
     */
    private val newsCount get() = adapter.data.size
    /**
     * Ads this view has placed in the adapter list, which insertAdItem2DopamList subtracts from
     * its target to find how many are still owed.
     */
    private var adCount = 0

    var onItemClick: ((articleMeta: DopamItemModel) -> Unit)? = null

    var dopamTitle = ""
    var dopamKeyword = ""
    var fragmentTitle = ""
    var minAdInterval = 3
    var avgAdInterval = 3
    /**
     * mergeAd inserts ads only when refreshCount is above this, so with 2 the first ads appear on
     * the third pull; loading more does not raise refreshCount.
     */
    var preventAdIfFetchTimesLessThen = 2

    init {
        add2ViewGroup()
        initEasyLayout()
        initAdapter()
        bindAdapterToRecyclerView()
        setItemClick()
    }

    private fun setItemClick() {
        // A position at or past the end of the data is ignored, so the cast below only ever sees a
        // real item.
        adapter.setOnItemClickListener { baseAdapter, _, i ->
            if (i < baseAdapter.data.size) {
                onItemClick?.let {
                    it(baseAdapter.data[i] as DopamItemModel)
                }
            }
        }
    }

    private fun add2ViewGroup() {
        addView(binding.root, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun initEasyLayout() {
        binding.easyRefreshLayout.apply {
            // The layout's own load-more is switched off, so paging is left to the adapter's
            // loadMoreModule set up in initAdapter.
            setLoadMoreModel(LoadModel.NONE)
            addEasyEvent(object : EasyRefreshLayout.EasyEvent {
                override fun onLoadMore() {}
                override fun onRefreshing() {
                    // Counted before the fetch so that mergeAd for this same refresh already sees
                    // the new count.
                    ++refreshCount
                    refresh()
                }
            })
            setRefreshHeadView(RefreshHeaderView(this@DopamRecycleViewLayout.context))
        }
    }

    fun autoRefresh() {
        binding.easyRefreshLayout.autoRefresh()
    }

    private fun initAdapter() {
        adapter.loadMoreModule.apply {
            // Load-more is triggered once the list scrolls to within this many items of its end.
            preLoadNumber = AUTO_LOAD_MORE_SIZE
            setOnLoadMoreListener {
                loadMore()
            }
        }
    }

    private fun bindAdapterToRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@DopamRecycleViewLayout.adapter
            setHasFixedSize(true)
        }
    }

    private fun refresh() {
        DopamNewsStream.streamAsObservable(dopamTitle, dopamKeyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ articleMetaList ->
                    // The list is replaced, so the ads counted in it go too.
                    adCount = 0
                    // mergeAd runs before setList, so newsCount here is still the size of the list
                    // being replaced.
                    adapter.setList(mergeAd(DopamItemModel.newsContentModel2DopamVideoModel(articleMetaList)))
                }, {
                    // On error or on completion the header is closed; a failed refresh shows no
                    // message and keeps the old list.
                    binding.easyRefreshLayout.refreshComplete()
                }, {
                    binding.easyRefreshLayout.refreshComplete()
                })
    }

    private fun loadMore() {
        DopamNewsStream.streamAsObservable(dopamTitle, dopamKeyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ articleMetaList ->
                    adapter.addData(mergeAd(DopamItemModel.newsContentModel2DopamVideoModel(articleMetaList)))
                    adapter.loadMoreModule.loadMoreComplete()
                }, {
                    // An empty stream gets its own hint, any other error gets the generic failure
                    // text, and loadMoreFail then marks the footer as failed.
                    val msg =
                            if (it is DopamNewsStream.EmptyContentError) R.string.no_more_news_for_now_try_later
                            else R.string.fetch_news_list_failed

                    showWarningDialog(resources.getString(msg))

                    adapter.loadMoreModule.loadMoreFail()
                })
    }

    private fun mergeAd(list: List<DopamItemModel>): List<DopamItemModel> {
        if (refreshCount > preventAdIfFetchTimesLessThen) {
            return insertAdItem2DopamList(list.toMutableList())
        }
        return  list
    }

    private fun showWarningDialog(msg: String) {
        Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG).show()
    }

    private fun insertAdItem2DopamList(data: MutableList<DopamItemModel>): List<DopamItemModel> {
        // An empty page returns a new empty list with no ads, not even the tail ad.
        if (data.isEmpty()) return mutableListOf()
        // [0, 3, 6, 9, 12.. ]
        // 当前新闻100条 需要插入 (100 / 3) - 2 条广告
        val totalNeedInsertCount = floor(newsCount / avgAdInterval.toDouble())
        val needInsertCount = totalNeedInsertCount - adCount

        // 当前需要插入4条 如果新增10条, 最大插入广告数量 10 / 3 = 3.33
        var currentDataNeedInsertCount = min(needInsertCount, floor(data.size / minAdInterval.toDouble())).toInt()

        // 10 / 1 = 10 > 3
        val currentPerCount = min(floor(data.size / currentDataNeedInsertCount.toDouble()).toInt(), avgAdInterval)
        Logger.d("频道 $fragmentTitle 新增: ${data.size} 当前: $newsCount 比例:(${newsCount} / ${adCount}) 需要插入 总:${totalNeedInsertCount} 新增:${needInsertCount} 条广告 允许插入 $currentDataNeedInsertCount 条广告 每 ${currentPerCount} 条新闻插入1条广告")
        var n = 0
        val result = mutableListOf<DopamItemModel>()
        while (data.isNotEmpty()) {
            result.add(data.removeAt(0))
            // An ad uses up quota only when AdProvider returns one; on null the quota stays and
            // the next multiple of the spacing tries again.
            if (++n % currentPerCount == 0 && currentDataNeedInsertCount > 0) {
                AdProvider.getDopamItem(context)?.let {
                    result.add(it)
                    adCount++
                    currentDataNeedInsertCount--
                }
            }
        }
        // 还有剩余名额时在末尾补一条广告
        if (currentDataNeedInsertCount > 0) {
            // Only one tail ad is added, however many places remain.
            AdProvider.getDopamItem(context)?.let{
                result.add(it)
                adCount++
            }
        }
        return result
    }

    companion object {
        private const val AUTO_LOAD_MORE_SIZE = 5
    }
}
