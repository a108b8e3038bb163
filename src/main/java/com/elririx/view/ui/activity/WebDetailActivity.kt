/*
 * Shows a news article in an X5 web view and reports reading analytics when the page closes.
 * initData turns intent extras into a WebDetailDataModel and builds the WebDetailViewModel, and
 * initView binds the layout to it. Back presses, resume and pause, file-chooser results and
 * destroy all go to the view model's x5WebUtil. onDestroy sends a duration event and, for pages
 * opened with a list index, a detailed leave event built from DopamDataModel's current item, and
 * then clears that model.
 */
package com.elririx.view.ui.activity

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jaeger.library.StatusBarUtil
import com.elririx.lib.foundation.event_tracking.EventTracking
import com.elririx.lib.foundation.utils.JsonUtils
import com.elririx.view.R
import com.elririx.view.databinding.ActivityWebDetailContainerBinding
import com.elririx.view.main.MainDataModel
import com.elririx.view.statistics.DETAIL_DURATION
import com.elririx.view.statistics.LEAVE_DETAIL_PAGE
import com.elririx.view.ui.activity.base.BaseToolbarActivity
import com.elririx.view.ui.activity.model.WebDetailDataModel
import com.elririx.view.ui.activity.model.WebDetailViewModel
import com.elririx.view.ui.fragment.model.DopamDataModel
import com.elririx.view.utils.RouteUtils
import com.elririx.view.utils.StatusBarUtils
import com.elririx.view.utils.wordsToPinYin

/**
 * 新闻样式：带网页的样式
 */
open class WebDetailActivity : BaseToolbarActivity() {
    /**
     * Set when the instance is constructed, so the reported duration covers page loading as well
     * as reading time.
     */
    private val startTime = System.currentTimeMillis()
    override val statusBarColorResId = R.color.white
    override fun initStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        setStatusBarColor(statusBarColorResId)
        StatusBarUtil.setLightMode(this)
        StatusBarUtils.setOPPOStatusTextColor(true, this)
    }

    /**
     * Subclasses can swap this layout, but initExtra wires its toolbar only for the default
     * layout's binding class.
     */
    open val layoutId: Int get() = R.layout.activity_web_detail_container

    /**
     * Stays at -1 when the extra is absent, and in that case onDestroy skips the leave event.
     */
    var realIndex = -1

    /**
     * When the extra is absent this is empty, and category_duration then reads "-<ms>-秒".
     */
    var comeFromFragmentMame = ""

    override fun initData() {
        realIndex = intent.getIntExtra(RouteUtils.BUNDLE_REAL_INDEX, -1)
        comeFromFragmentMame = intent.getStringExtra(RouteUtils.BUNDLE_COME_FROM_FRAGMENT_NAME) ?: ""


        val dataModel = WebDetailDataModel(
                intent.getStringExtra(RouteUtils.BUNDLE_EXTRA_URL) ?: "",
                intent.getStringExtra(RouteUtils.BUNDLE_EXTRA_TOOLBAR_PAGE_TITLE) ?: "",
                intent.getBooleanExtra(RouteUtils.BUNDLE_EXTRA_IS_SHOW_WEB_SOURCE, true),
                intent.getBooleanExtra(RouteUtils.BUNDLE_EXTRA_IS_SHOW_WEB_PROGRESS, true)
        )
        // viewModel is lateinit, and initView, the lifecycle overrides and onDestroy all read it,
        // so initData has to run before them or they throw.
        viewModel = WebDetailViewModel(this, dataModel)

    }

    lateinit var viewModel: WebDetailViewModel
    lateinit var binding: ViewDataBinding
    override fun initView() {
        binding = DataBindingUtil.setContentView(this, layoutId)
        viewModel.bindTo(binding)
    }

    override fun initExtra() {
        // Any other binding class, such as one from a subclass layout, falls through and does
        // nothing.
        when (binding) {
            is ActivityWebDetailContainerBinding -> {
                (binding as ActivityWebDetailContainerBinding).run {
                    setupTootbar(toolbar)
                    toolbar.setNavigationOnClickListener {
                        onBackPressed()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back first steps through the web history and leaves the activity only when there is no
        // earlier page.
        if (viewModel.x5WebUtil.canGoBack()) {
            viewModel.x5WebUtil.goBack()
        } else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        viewModel.x5WebUtil.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.x5WebUtil.onPause()
    }

    // the file the page's chooser asked for (X5WebViewUtil starts the chooser from this activity)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.x5WebUtil.x5WebView.onFileChooseResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.x5WebUtil.onDestroy()
        val endTime = System.currentTimeMillis()
        // delt is in milliseconds. For 5300 ms the first parameter is "<source>-5300-秒", and the
        // key derived from the source name gets 5300 / 1000 = 5, because integer division
        // truncates.
        val delt = endTime - startTime
        EventTracking.EventBuilder(DETAIL_DURATION).run {
            addParam("category_duration", "$comeFromFragmentMame-$delt-秒")
            addParam(wordsToPinYin(comeFromFragmentMame), delt / 1000)
            send(this@WebDetailActivity, true)
        }

        // The leave event needs the list index for the category and channel lookups, and it also
        // needs a non-null dopamItemModel; if either is missing, no leave event is sent.
        if (realIndex >= 0) {
            DopamDataModel.dopamItemModel?.run {
                EventTracking.EventBuilder(LEAVE_DETAIL_PAGE).run {
                    addParam("interface", "/article/baidu")
                    addParam("news_id", newsId)
                    addParam("class", this@WebDetailActivity.javaClass.simpleName)
                    addParam("url", detailUrl)
                    addParam("prepare_time", viewModel.readyTime)
                    addParam("duration", delt)
                    addParam("title", title)
                    addParam("public_time", time)
                    addParam("read_more_clicked", false)
                    // The scroll and read-more fields are sent as fixed zero or empty values.
                    addParam("max_scroll_y", 0)
                    addParam("max_scroll_percent", 0.0f)
                    addParam("scroll_times", 0)
                    addParam("scroll_duration_list", "[]")
                    addParam("content_category", MainDataModel.realCategoryModels(realIndex).title)
                    addParam("content_channel", MainDataModel.realChannelModel(realIndex).keyword)
                    addParam("keywords", newsContentModel?.metadata?.get("keywords")?.toString())
                    addParam("rd_reason", newsContentModel?.metadata?.get("rd_reason")?.toString())
                    addParam("abtests", newsContentModel?.metadata?.get("abtests") as? String)
                    addParam("read_count", newsContentModel?.metadata?.get("read_count")?.toString())
                    addParam("digg_count", newsContentModel?.metadata?.get("digg_count")?.toString())
                    addParam("comment_count", read_count)
                    addParam("tag", newsContentModel?.metadata?.get("tags") as? String)
                    addParam("author", newsContentModel?.metadata?.get("author") as? String)
                    addParam("video_length", newsContentModel?.metadata?.get("video_length")?.toString())
                    // This is a JSON object with a single homeInjectSuccess boolean taken from the
                    // view model's injecter.
                    addParam("js_injection", JsonUtils.serialize(mapOf(Pair("homeInjectSuccess", viewModel.baiduJavascriptInjecter.homeInjectSuccess))))
                    addParam("previous", "list")
                    send(this@WebDetailActivity, true)
                }
            }
        }
        // Runs whether or not the leave event was sent.
        DopamDataModel.onDestory()
    }

    /**
     * Takes a View so it matches a click-handler signature, and delegates to the view model.
     */
    fun clickShareBtn(view: View) {
        viewModel.clickShareBtn(view)
    }


    fun finishActivity(view: View) {
        finish()
    }
}
