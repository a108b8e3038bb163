/*
 * Base for the app's activities. onCreate styles the status bar and the navigation bar, then calls
 * the subclass hooks initData, initView and initExtra in that order. Subclasses choose the colours
 * by overriding the two resource-id fields. onResume stores the activity in KnewView.activity.
 * finish is routed through a main-thread Observable so the close animation is applied right after
 * the real finish.
 */
package com.elririx.view.ui.activity.base

import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat

import com.jaeger.library.StatusBarUtil
import com.elririx.view.R
import com.elririx.view.main.KnewView
import com.elririx.view.utils.StatusBarUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

abstract class BaseActivity : AppCompatActivity() {
    /**
     * These are colour resource ids, not colour values; they are resolved through ResourcesCompat
     * with the activity theme.
     */
    open val statusBarColorResId: Int = R.color.black
    open val naviBarColor: Int = R.color.white

    companion object {
        init {
            // 使用兼容模式定义VectorDrawable资源图片，可以通过传递给AppCompatResources.getDrawable
            // 或者setImageResource方式回收。
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * 设置导航栏颜色
     */
    fun setNavigationBarColor(naviBarColor: Int) {
        // Window.navigationBarColor exists only from Lollipop, so on older devices this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.navigationBarColor = ResourcesCompat.getColor(resources, naviBarColor, theme)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setNavigationBarColor(naviBarColor)
        // The hooks run after the bar styling, so initData can prepare state before initView
        // builds the views; initExtra does nothing unless overridden.
        initData()
        initView()
        initExtra()
    }

    open fun initStatusBar() {
        // 沉浸式
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)


        setStatusBarColor(statusBarColorResId)

        StatusBarUtil.setDarkMode(this)

        StatusBarUtils.setOPPOStatusTextColor(false, this)

    }

    protected fun setStatusBarColor(resId: Int) {
        StatusBarUtil.setColorForSwipeBack(this, ResourcesCompat.getColor(resources, resId, theme), 0)
    }

    override fun onResume() {
        super.onResume()
        // Each resumed activity overwrites this shared reference, so it holds whichever activity
        // resumed last.
        KnewView.activity = this
    }

    abstract fun initData()
    abstract fun initView()
    open fun initExtra() {}

    override fun finish() {
        // super.finish and the transition run together in the subscriber;
        // overridePendingTransition has to follow finish for the close animation to be used.
        Observable.just("Empty")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    super.finish()
                    overridePendingTransition(R.anim.close_enter_anim, R.anim.close_exit_anim)
                }.isDisposed

    }

}
