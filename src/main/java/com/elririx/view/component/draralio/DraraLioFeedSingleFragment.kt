package com.elririx.view.component.draralio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elririx.view.R
import com.draralio.sdk.data.entity.Channel
import com.draralio.sdk.ui.feed.YLFeedFragment

/**
 * channelId defaults to empty. It is used both in the page name and as the id of the channel
 * shown, and is kept in the arguments so a fragment the system recreates shows the same channel.
 */
class DraraLioFeedSingleFragment(channelId: String = "") : DraraLioBaseFragment() {

    init {
        arguments = Bundle().apply { putString("channel_id", channelId) }
    }

    val channelId get() = arguments?.getString("channel_id") ?: ""

    var fragment: YLFeedFragment? = null

    override fun getPageName(): String {
        return "一览-feedSingle-$channelId"
    }

    override fun autoReflush() {
        fragment?.refresh()
    }


    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showDefault()
    }

    private fun showDefault() {
        // Only the id is set on the Channel. A new YLFeedFragment is built for that id on every
        // view creation.
        val channel = Channel()
        channel.id = channelId
        fragment = YLFeedFragment.newInstance(channel)
        // Replaces whatever is in root_layout. Allowing state loss keeps the commit from throwing
        // after state is saved.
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
        // Also passes the hidden flag straight to the held instance, not only through the base
        // loop.
        fragment?.onHiddenChanged(hidden)
    }
}
