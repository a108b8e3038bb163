/*
 * Runs a web view inside a channel fragment, loads the channel URL, and handles its page
 * callbacks. Links and history entries that pass canOpenNewUrl open a detail screen through
 * goToDetailActivity instead of loading in place, and each such jump sends a tracking event.
 * initX5Web must run before canGoBack or any callback, because they all read the lateinit x5Web.
 */
package com.elririx.view.ui.fragment.model

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.elririx.lib.foundation.event_tracking.EventTracking
import com.elririx.lib.news.models.NewsCategoryModel
import com.elririx.lib.news.models.NewsChannelModel
import com.elririx.view.component.x5web.ShouldOverrideUrlUtil
import com.elririx.view.component.x5web.X5WebViewUtil
import com.elririx.view.main.MainDataModel
import com.elririx.view.statistics.AUTOPLAY_JUMP
import com.elririx.view.ui.fragment.WebViewFragment
import com.elririx.view.utils.RouteUtils
import com.orhanobut.logger.Logger

class WebFragmentViewModel(private val fragment: WebViewFragment, private val realIndex: Int) : ViewModel(), X5WebViewUtil.X5WewViewUtilsCallBack {
    /**
     * Category and channel models are looked up lazily on first use, while baseUrl below is read
     * when the object is constructed.
     */
    private val newsCategoryModel: NewsCategoryModel by lazy {
        MainDataModel.realCategoryModels(realIndex) }
    private val newsChannelModel: NewsChannelModel by lazy {
        MainDataModel.realChannelModel(realIndex)
    }
    private val baseUrl = MainDataModel.realChannelModel(realIndex).url

    lateinit var x5Web: X5WebViewUtil

    fun initX5Web(viewGroup: ViewGroup) {
        x5Web = X5WebViewUtil(fragment.requireActivity(), viewGroup, this)
        //关闭底部网页源码栏
        x5Web.x5WebWidgetUtil.showWebSource = false
        //关闭底部滚动条带
        x5Web.x5WebWidgetUtil.showWebProgress = false
        //设置UA
        x5Web.userAgent = baseUrl
        //开始加载目标页面
        x5Web.loadUrl(baseUrl)
    }

    /**
     * On any page under the home prefix this returns false, so back is not handled inside the web
     * view; on other pages the web view's own history decides.
     */
    fun canGoBack():Boolean {
        if (x5Web.nowUrl.startsWith(LIU_JIAN_FANG_HOME_URL)) {
            return  false
        } else {
            return x5Web.canGoBack()
        }
    }

    override fun onProgressChanged(newProgress: Int) {

    }

    override fun onPageStarted(url: String) {
        Log.e("asd",  "onPageStarted---" + url)

    }

    override fun onPageFinished(url: String) {
        Log.e("asd",  "onPageFinished---" + url)
    }

    override fun onReceivedTitle(title: String) {

    }

    override fun onReceivedIcon(icon: Bitmap) {

    }

    /**
     * Returns true when the link went to the detail screen; otherwise handleThirdApp decides
     * whether loading is overridden.
     */
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        Log.e("asd",  "shouldOverrideUrlLoading---" + url)
        Logger.v("shouldOverrideUrlLoading---$url")
        if (canOpenNewUrl(url)) {
            goToDetailActivity(url)
        }
        return (canOpenNewUrl(url)) || ShouldOverrideUrlUtil.handleThirdApp(fragment.context, url)
    }

    override fun doUpdateVisitedHistory(url: String) {
        if (canOpenNewUrl(url)) {
            // After opening the detail screen, the view reloads baseUrl so the embedded page goes
            // back to the channel start.
            if (url.startsWith(LIU_JIAN_FANG_DETAIL_URL) && !url.startsWith(LIU_JIAN_FANG_HOME_URL)){
                goToDetailActivity(url)
                x5Web.loadUrl(baseUrl)
            }
        }
    }

    private fun goToDetailActivity(url: String) {
        // The activity!! call throws if the fragment is not attached.
        RouteUtils.forwardToDetail(fragment.activity!!,
            url,
            "",
            newsChannelModel.isShowWebSource,
            false,
            fragment.getPageName(),
            fragment.getRealIndex(),
            newsChannelModel.webDetailStyle,
        )
        EventTracking.EventBuilder(AUTOPLAY_JUMP)
            .addParam("content", fragment.getPageName() + "-main_to_detail").send(fragment.context!!, true)
    }


    /**
     * Only the paths are compared, not host or query, so a URL that differs from baseUrl only in
     * its query string returns false and loads in place.
     */
    private fun canOpenNewUrl(url: String): Boolean {
        return (ShouldOverrideUrlUtil.urlStartWithHttp(url)) && newsCategoryModel.isOpenInNewWindow
                && Uri.parse(baseUrl).path != Uri.parse(url).path
    }

    companion object {
        const val LIU_JIAN_FANG_HOME_URL = "https://m.6.cn/live/fav"
        const val LIU_JIAN_FANG_DETAIL_URL = "https://m.6.cn/"

    }
}
