/*
 * Initializes the DraraLio video SDK and its player settings in the app's main process, routes
 * feed item clicks to a local detail activity with a tracking event, and picks a fragment for each
 * DraraLio channel type. initDraraLio reads littleShowGuide while building the UI config, so that
 * flag has to be set beforehand. The click handler gets its activity from KnewView.activity rather
 * than from the callback, and navigation goes through RouteUtils.forward with intents that carry
 * their data as extras.
 */
package com.elririx.view.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.elririx.lib.foundation.event_tracking.EventTracking
import com.elririx.lib.news.models.NewsChannelModel
import com.elririx.view.component.draralio.DraraLioFeedFragment
import com.elririx.view.component.draralio.DraraLioFeedSingleFragment
import com.elririx.view.component.draralio.DraraLioH5Fragment
import com.elririx.view.component.draralio.DraraLioShortFragment
import com.elririx.view.component.draralio.DraraLioShortKuaiShouFragment
import com.elririx.view.statistics.LEAVE_DETAIL_PAGE
import com.elririx.view.ui.activity.DraraLioVideoDetailActivity
import com.elririx.view.ui.fragment.basefragment.KnewBaseFragment
import com.elririx.view.utils.RouteUtils
import com.draralio.sdk.common.util.FSLogcat
import com.draralio.sdk.common.util.FSString
import com.draralio.sdk.data.entity.MediaInfo
import com.draralio.sdk.ui.YLUIInit
import com.draralio.sdk.ui.configs.CommentConfig
import com.draralio.sdk.ui.configs.FeedConfig
import com.draralio.sdk.ui.configs.YLUIConfig
import com.draralio.sdk.ui.little.YLLittleVideoFragment
import com.draralio.sdk.ui.web.WebActivity
import java.io.Serializable

/**
 * Configures the DraraLio video UI and maps DraraLio channel types to fragments.
 */
object DraraLioSdk {

    /**
     * Read only once, inside initDraraLio, so changing it later has no effect on the built config.
     */
    var littleShowGuide: Boolean = false

    fun initDraraLio(application: Application) {
        FSLogcat.DEBUG = false

        val curPackageName = application.packageName
        // On Android the main process is named after the package, while secondary processes carry
        // a suffix such as :remote, so the comparison below limits setup to one process.
        val curProcessName = FSString.getProcessName(application, android.os.Process.myPid())

        // Logged before the check, so each process that calls this writes its name.
        FSLogcat.e("App value", curProcessName.toString())
        // 只在主进程初始化
        if (curPackageName != curProcessName)return

        YLUIInit.getInstance()
            .setCrashOpen(false)
            .setApplication(application)
            .setAccessKey("YOUR_DRARALIO_ACCESS_KEY")
            .setAccessToken("YOUR_DRARALIO_ACCESS_TOKEN")
            .logEnable(true)
            .build()

        // Every value here is fixed except littleShowGuide, which is copied from the field at this
        // moment; comments are dismissed for both little and regular videos, matching the detail
        // activity being opened with show_comment false.
        YLUIConfig.getInstance()
            .littleLikeShow(true)
            .littleShareShow(false)
            .littleShowGuide(littleShowGuide)
            .littleComment(CommentConfig.CommentType.DISMISS_COMMENT)
            .videoComment(CommentConfig.CommentType.DISMISS_COMMENT)
            .videoLikeShow(true)
            .videoShareShow(false)
            .followAvailable(false)
            .followChannelAvailable(false)
            .feedAvatarClickable(true)
            .setLittleTitleBottom(0)
            .feedPlayAuto(false)
            .setVideoSurfaceModel(1)

        FeedConfig.getInstance().setOnItemClickListener { context, info ->
            val activity = KnewView.activity
            activity?.let {
                goDraraLioVideoDetailActivity(it, info)
            }
            // Reading-page metrics that don't apply to a video click are sent as zero, false,
            // empty or an empty JSON list; only the URL, title, publish date, play, like and
            // comment counts, tags and duration come from the clicked MediaInfo.
            EventTracking.EventBuilder(LEAVE_DETAIL_PAGE).addParam("interface", "好兔")
                .addParam("news_id", "0")
                .addParam("class", "")
                .addParam("url", info.h5_url)
                .addParam("prepare_time", 0)
                .addParam("duration", 0)
                .addParam("title", info.title)
                .addParam("public_time", info.publish_date)
                .addParam("read_more_clicked", false)
                .addParam("max_scroll_y", 0)
                .addParam("max_scroll_percent", 0f)
                .addParam("scroll_times", 0)
                .addParam("scroll_duration_list", "[]")
                .addParam("content_category", "好兔")
                .addParam("content_channel", "好兔")
                .addParam("keywords", "")
                .addParam("rd_reason", "")
                .addParam("abtests", "")
                .addParam("read_count", info.play_num)
                .addParam("digg_count", info.like_num)
                .addParam("comment_count", info.comment_num)
                .addParam("tag", info.tags)
                .addParam("author", "")
                .addParam("video_length", info.duration)
                .addParam("js_injection", "")
                .addParam("previous", "list")
                .send(context, true)
            // Every click, with or without an activity, reports true to the SDK.
            return@setOnItemClickListener true
        }
    }


    /**
     * 快速加载
     */
    fun preLoadDraraLioVideo() {
        YLLittleVideoFragment.preloadVideo()
    }

    private fun goDraraLioWebDetailActivity(activity: Activity, url: String) {
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("url", url)
        RouteUtils.forward(activity, intent)
    }

    internal fun goDraraLioVideoDetailActivity(activity: Activity, mediaInfo: MediaInfo) {
        val intent = Intent(activity, DraraLioVideoDetailActivity::class.java)

        // The whole MediaInfo travels under the key data, so the detail activity must read it back
        // with that key and type.
        intent.putExtra("data", mediaInfo as Serializable)
        intent.putExtra("show_comment", false)
        RouteUtils.forward(activity, intent)
    }

    /**
     * Returns null for any type that is not a DraraLio channel, which leaves the caller to build
     * those fragments itself.
     */
    fun createFragmentForViewPager(type: NewsChannelModel.Type, keyword: String?): KnewBaseFragment? {
        return if (type === NewsChannelModel.Type.DRARALIO_FEED_SINGLE) {
            // A null keyword becomes an empty string, so the single-feed fragment always gets a
            // non-null keyword; the other types take no arguments.
            DraraLioFeedSingleFragment(keyword ?: "")
        } else if (type === NewsChannelModel.Type.DRARALIO_FEED) {
            DraraLioFeedFragment()
        } else if (type === NewsChannelModel.Type.DRARALIO_H5) {
            DraraLioH5Fragment()
        } else if (type === NewsChannelModel.Type.DRARALIO_SMALL_VIDEO) {
            DraraLioShortFragment()
        } else if (type === NewsChannelModel.Type.DRARALIO_SMALL_KUAI_SHOU_VIDEO) {
            DraraLioShortKuaiShouFragment()
        } else {
            null
        }
    }
}
