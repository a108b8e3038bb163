/*
 * Drives a web detail screen. bindTo builds an X5WebViewUtil on the binding's root layout, applies
 * the data model's display options, loads the URL and may show a non-Wi-Fi toast. The view model
 * registers itself as the util's callback, so page start, finish, override and history events come
 * back here; it times loading, sends tracking events, runs the two script injectors and closes the
 * activity when needed. bindTo must run before any callback or injector use, because x5WebUtil is
 * lateinit and the injectors are built lazily from it. The toast settings live in the companion
 * and are read once, when it is first initialized.
 */
package com.elririx.view.ui.activity.model

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

import com.elririx.lib.foundation.event_tracking.EventTracking
import com.elririx.lib.foundation.utils.SystemUtils
import com.elririx.view.R
import com.elririx.view.component.x5web.ShouldOverrideUrlUtil
import com.elririx.view.component.x5web.X5WebViewUtil
import com.elririx.view.databinding.ActivityVideoWebDetailContainerBinding
import com.elririx.view.databinding.ActivityWebDetailContainerBinding
import com.elririx.view.databinding.WidgetToastBinding
import com.elririx.view.databinding.WidgetX5WebToolbarBinding
import com.elririx.view.injecter.BaiduJavascriptInjecter
import com.elririx.view.injecter.MangGuoJavascriptInjecter
import com.elririx.view.injecter.RabbitFeedBackUtil
import com.elririx.view.statistics.AUTOPLAY_JUMP
import com.elririx.view.statistics.LOADING_TIME
import com.elririx.view.ui.activity.WebDetailActivity
import com.elririx.view.umeng.AppSettingsModel
import com.elririx.view.umeng.AppSettingsProvider
import com.elririx.view.utils.wordsToPinYin

class WebDetailViewModel(private val activity: WebDetailActivity,
                         val model: WebDetailDataModel)
    : ViewModel(), X5WebViewUtil.X5WewViewUtilsCallBack {


    /**
     * Set only inside bindTo; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var x5WebUtil:X5WebViewUtil

    /**
     * 注入百度javascript，回调js事件
     */
    val baiduJavascriptInjecter: BaiduJavascriptInjecter by lazy {
        // Built on first access, which happens in onPageFinished; JS events from it are passed to
        // onJsEvent.
        BaiduJavascriptInjecter(x5WebUtil,::onJsEvent)
    }

    /**
     * 芒果tv js注入
     */
    private val mangGuoJavascriptInjecter:MangGuoJavascriptInjecter by lazy {
        MangGuoJavascriptInjecter(x5WebUtil)
    }

    /**
     * 处理js事件
     * 点击主页按钮时关闭当前页面
     */
    private fun onJsEvent(jsEventData: BaiduJavascriptInjecter.JsEventData) {
        // Only the home-click event is acted on; every other event name is ignored.
        when(jsEventData.eventName){
            BaiduJavascriptInjecter.HomeClickedEvent -> {
                activity.finish()
            }
            else -> {

            }
        }
    }


    fun bindTo(binding:ViewDataBinding){
        // Only ActivityWebDetailContainerBinding also gets the title. Any other binding type
        // throws, so x5WebUtil is always set once this when finishes.
        when(binding){
            is ActivityWebDetailContainerBinding -> {
                // 手动设置页面标题
                binding.pageTitle = model.pageTitle

                x5WebUtil = X5WebViewUtil(activity, binding.rootLayout, this)
            }
            is ActivityVideoWebDetailContainerBinding -> {
                x5WebUtil = X5WebViewUtil(activity, binding.rootLayout, this)
            }
            else-> throw NullPointerException()
        }

        with(x5WebUtil){
            // The display options are applied before loadUrl, so the first page already uses them.
            this.x5WebWidgetUtil.showWebSource = model.isShowWebSource
            this.x5WebWidgetUtil.showWebProgress = model.isShowWebProgress
            this.x5WebWidgetUtil.setBackgroundColor(Color.BLACK)

            // 来源文字颜色
            val sourceColor = ResourcesCompat.getColor(activity.resources, R.color.webSourceTvColor, activity.theme)
            this.x5WebWidgetUtil.setSourceTextColor(sourceColor)

            this.loadUrl(model.url)
        }

        // Runs once per bindTo call, after loading has started.
        notWifiShowToast()
    }

    override fun onProgressChanged(newProgress: Int) {
    }

    override fun onReceivedTitle(title: String) {
    }

    override fun onReceivedIcon(icon: Bitmap) {
    }

    var readyTime:Long = 0
    /**
     * Initialised at construction and reset in onPageStarted, so a finish without a matching start
     * is measured from construction.
     */
    var loadingTimeStart = System.currentTimeMillis()
    override fun onPageStarted(url: String) {
        Log.e("asd","onPageStarted---$url")
        loadingTimeStart = System.currentTimeMillis()
        RabbitFeedBackUtil.addFeedBackParamsAndGo(x5WebUtil, activity, url)
    }

    override fun onPageFinished(url: String) {
        Log.e("asd","onPageFinished---$url")
        baiduJavascriptInjecter.startInjecter(url)
        mangGuoJavascriptInjecter.startInjecter(url)

        // 计算x5Web视频资源的Loading时间
        val loadingTimeEnd = System.currentTimeMillis()
        // Gives whole seconds, truncated: a start at 1000 ms and a finish at 3500 ms gives 2.
        readyTime = (loadingTimeEnd - loadingTimeStart) / 1000
        EventTracking.EventBuilder(LOADING_TIME)
                .addParam("loading_time", "${activity.comeFromFragmentMame}-$readyTime-秒")
                .addParam(wordsToPinYin(activity.comeFromFragmentMame), readyTime)
                .send(activity, true)
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        Log.e("asd","shouldOverrideUrlLoading---$url")
        /**
         * 统计自动跳转
         */
        EventTracking.EventBuilder(AUTOPLAY_JUMP)
                .addParam("content", "${activity.comeFromFragmentMame}-detail_to_detail")
                .send(activity, true)
        // The tracking event is sent on every override check; the return value comes only from
        // handleThirdApp.
        return ShouldOverrideUrlUtil.handleThirdApp(activity, url)
    }

    /**
     * Closes the page as soon as the history reaches a URL with the prefix checked below.
     */
    override fun doUpdateVisitedHistory(url: String) {
        /**
         * 进入6.cn收藏页时退出当前页面
         */
        if(url.startsWith("https://m.6.cn/live/fav")){
            activity.finish()
        }
    }

    /**
     * 非Wifi情况弹toast提示，次数由wifi_toast_num决定
     */
    private fun notWifiShowToast() {
        // 关闭了toast提示则不弹
        if (isWifiToastShow == false) {
            // isWifiToastShow is nullable, so only an explicit false stops the toast; a missing
            // setting lets the check pass.
            return
        }
        // 大于0次才显示toast
        if (wifiToastNum <= 0) {
            return
        }
        // toast信息为空，那么也不弹toast
        val toastContent = wifiToastContent
        if (toastContent.isNullOrEmpty()) {
            return
        }
        // The toast is shown only when the connection name isn't "WIFI". Each toast lowers the
        // shared count: with wifiToastNum at 2, the third non-Wi-Fi page in the process gets no
        // toast.
        if ("WIFI" != SystemUtils.connectivityStatusName(activity)) {
            showToast(toastContent)
            wifiToastNum--
        }
    }


    /**
     * 定制化Toast，美化显示效果
     */
    private fun showToast(msg: String) {
        val binding = DataBindingUtil.inflate<WidgetToastBinding>(LayoutInflater.from(activity), R.layout.widget_toast, null, false)
        binding.msg = msg
        // A custom-view Toast built from the inflated layout and shown for the long duration.
        val toast = Toast(activity)
        toast.view = binding.root
        toast.duration = Toast.LENGTH_LONG
        toast.show()
    }


    // 视频界面专属的toolbar，添加到x5WebView上
    fun addVideoToolBar(): Toolbar {
        val binding: WidgetX5WebToolbarBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.widget_x5_web_toolbar, null, false)
        // The toolbar root is added as a child of the web view itself, so it sits over the page;
        // bindTo must have run first.
        x5WebUtil.x5WebView.addView(binding.root)
        return binding.toolbarVideo
    }

    //region >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> share

    fun clickShareBtn(view: View) {
        // TODO: 分享功能未加
    }

    //endregion >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> share


    companion object {
        val isWifiToastShow: Boolean? = AppSettingsProvider.getModel()?.metadata?.isTrue(AppSettingsModel.METADATA_IS_WIFI_TOAST_SHOW)
        /**
         * Because this is a var in the companion, the count is shared by every instance and keeps
         * decreasing for the life of the process. Missing settings give 0, which disables the
         * toast.
         */
        var wifiToastNum: Int = AppSettingsProvider.getModel()?.metadata?.getInt(AppSettingsModel.METADATA_WIFI_TOAST_NUM) ?: 0
        val wifiToastContent: String? = AppSettingsProvider.getModel()?.metadata?.getString(AppSettingsModel.METADATA_WIFI_TOAST_CONTENT)
    }

}
