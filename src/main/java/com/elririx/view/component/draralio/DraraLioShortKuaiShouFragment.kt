/*
 * Puts a KSLittleVideoFragment into R.id.root_layout once the view is created and keeps it in
 * fragment so hidden changes can be passed to it. There is no autoReflush override here. Pause,
 * resume and visibility hints from the base class reach this child only if it is one of the two
 * types the base class checks.
 */
package com.elririx.view.component.draralio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elririx.view.R
import com.draralio.sdk.ui.littlevideo.KSLittleVideoFragment

class DraraLioShortKuaiShouFragment : DraraLioBaseFragment() {

    var fragment: KSLittleVideoFragment? = null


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
        // A new instance replaces whatever root_layout held on each view creation, and fragment is
        // updated to match.
        fragment = KSLittleVideoFragment.newInstance()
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
        // The hidden change goes straight to the held child, and nothing happens before
        // onViewCreated has set fragment.
        fragment?.onHiddenChanged(hidden)
    }

    override fun getPageName(): String {
        return "一览-快手"
    }
}
