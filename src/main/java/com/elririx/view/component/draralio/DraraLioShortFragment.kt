/*
 * Puts a YLLittleVideoFragment into R.id.root_layout once the view is created and keeps it in
 * fragment for refresh and hidden-change calls. Because the child is a YLLittleVideoFragment, the
 * base class also sends it visibility hints, hidden changes, pause and resume.
 */
package com.elririx.view.component.draralio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elririx.view.R
import com.draralio.sdk.ui.little.YLLittleVideoFragment

class DraraLioShortFragment : DraraLioBaseFragment() {

    var fragment: YLLittleVideoFragment? = null

    /**
     * Does nothing until onViewCreated has set fragment.
     */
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

    override fun onResume() {
        super.onResume()
    }

    private fun showDefault() {
        // A new instance replaces whatever root_layout held each time the view is created, and
        // fragment is updated to match.
        fragment = YLLittleVideoFragment.newInstance()
        manager.beginTransaction()
            .replace(R.id.root_layout, fragment!!)
            .commitAllowingStateLoss()

    }

    private fun hideAll() {
        manager.fragments.forEach {
            manager.beginTransaction().remove(it)
                .commitAllowingStateLoss()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Does nothing when fragment is still null, which is the case before onViewCreated.
        fragment?.onHiddenChanged(hidden)
    }

    override fun getPageName(): String {
        return "一览-抖音"
    }
}
