/*
 * Abstract base fragment that keeps one inflated view for its whole life and reports visibility to
 * EventTracking. Subclasses supply initDataBefore, run in onCreate, and initView, called only when
 * no view is cached. They also supply initData, run after each onViewCreated, and the page name
 * used in tracking. onResume stores a start time that onPause turns into a duration.
 */
package com.elririx.view.ui.fragment.basefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.elririx.lib.foundation.event_tracking.EventTracking
import com.elririx.view.statistics.TAB_ACTIVE_DURATION
import com.elririx.view.utils.wordsToPinYin
import com.orhanobut.logger.Logger

/**
 * Knew 基础 Fragment
 */
abstract class KnewBaseFragment : Fragment() {

    /**
     * Kept across view destruction, so a later onCreateView returns the same view instead of
     * inflating again.
     */
    private var cachedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBefore()
    }

    /**
     * 数据初始化之前做一些初始化操作
     */
    abstract fun initDataBefore()

    /**
     * 初始化 View
     */
    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * 初始化数据
     */
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A cached view can still be attached to its old parent, and a view with a parent can't be
        // added to a new container, so it is detached first.
        cachedView?.let {
            val viewParent = it.parent
            if (viewParent is ViewGroup) {
                viewParent.removeView(it)
            }
            Logger.d("onCreateView: Use cached view $this")
        } ?: kotlin.run {
            cachedView = initView(inflater, container, savedInstanceState)
            Logger.d("onCreateView: Create new view $this")
        }
        return cachedView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * 是否拦截返回键事件
     */
    open fun onBackPress(): Boolean { return false }

    override fun onResume() {
        super.onResume()
        recordTime = System.currentTimeMillis()
        EventTracking.onFragmentStateChanged(context!!, getPageName(), EventTracking.State.Resume)
    }

    override fun onPause() {
        super.onPause()
        EventTracking.onFragmentStateChanged(context!!, getPageName(), EventTracking.State.Pause)
        EventTracking.EventBuilder(TAB_ACTIVE_DURATION)
            .addParam(wordsToPinYin(getPageName()), dealRecordTheTime())
            .send(context!!, true)
    }

    /**
     * 自动刷新数据
     */
    open fun autoReflush() {

    }

    /**
     * 页面名称
     */
    abstract fun getPageName(): String

    private var recordTime: Long = 0
    /**
     * Seconds since the last onResume. Under 600 the exact value is returned; otherwise it is
     * rounded down to whole minutes, e.g. 725 gives 725 / 60 * 60 = 720.
     */
    private fun dealRecordTheTime(): Long {
        val timeDif = (System.currentTimeMillis() - recordTime) / 1000
        return if (timeDif < 600) {
            timeDif
        } else {
            timeDif / 60 * 60
        }
    }
}
