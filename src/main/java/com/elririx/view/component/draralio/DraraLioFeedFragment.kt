/*
 * Puts a single ChannelFragment into R.id.root_layout of the host's container layout once the view
 * is created. It keeps that child in fragment so refreshes and hidden changes reach it directly,
 * while the base class still forwards to children of its two known types.
 */
package com.elririx.view.component.draralio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elririx.view.R
import com.draralio.sdk.ui.category.ChannelFragment
import com.draralio.sdk.ui.configs.FeedConfig

class DraraLioFeedFragment : DraraLioBaseFragment() {

    var fragment: ChannelFragment? = null

    /**
     * Does nothing until onViewCreated has set fragment.
     */
    override fun autoReflush() {
        fragment?.refresh()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // playerStyle is set on the shared FeedConfig instance before showDefault creates the
        // ChannelFragment.
        FeedConfig.getInstance().playerStyle = 0
        showDefault()
    }

    private fun showDefault() {
        fragment = ChannelFragment()
        // Each view creation puts a new ChannelFragment in place of whatever root_layout held.
        // commitAllowingStateLoss lets this run even after state is saved, at the cost of the
        // change not being restored.
        manager.beginTransaction()
            .replace(R.id.root_layout, fragment!!).commitAllowingStateLoss()

    }

    private fun hideAll() {
        manager.fragments.forEach {
            manager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragment?.onHiddenChanged(hidden)
    }

    override fun getPageName(): String {
        return "一览-feed"
    }
}
