/*
 * Header for a pull-to-refresh layout: the layout calls the IRefreshHeader hooks as the gesture
 * moves through its phases, and each hook puts the matching State into the binding, whose layout
 * draws it.
 */
package com.elririx.view.component.dopamList

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ajguan.library.IRefreshHeader
import com.ajguan.library.State
import com.elririx.view.R
import com.elririx.view.databinding.WidgetRefreshHeaderBinding

/**
 * 下拉刷新头部: shows the refresh layout's state through widget_refresh_header.
 */
class RefreshHeaderView(ctx: Context) : FrameLayout(ctx), IRefreshHeader {
    /**
     * Inflated with attachToParent true, so the header layout becomes a child of this FrameLayout.
     */
    private val binding = DataBindingUtil.inflate<WidgetRefreshHeaderBinding>(LayoutInflater.from(ctx), R.layout.widget_refresh_header, this, true)

    override fun reset() {
        binding.setState(State.RESET)
    }

    override fun pull() {
        binding.setState(State.PULL)
    }

    override fun refreshing() {
        binding.setState(State.REFRESHING)
    }

    /**
     * Drag distance is ignored, so the header changes only on the four state hooks.
     */
    override fun onPositionChange(currentPos: Float, lastPos: Float, refreshPos: Float, isTouch: Boolean, state: State) {}

    override fun complete() {
        binding.setState(State.COMPLETE)
    }
}
