/*
 * Each lifecycle override calls super first, then walks the child fragments in manager and sends
 * the same event to every child that is a WebFragment or a YLLittleVideoFragment. Children of any
 * other type get nothing. Subclasses put their SDK fragment into this child manager.
 * initDataBefore and initData are left empty, so subclasses need not provide them.
 */
package com.elririx.view.component.draralio

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.elririx.view.ui.fragment.basefragment.KnewBaseFragment
import com.draralio.sdk.ui.little.YLLittleVideoFragment
import com.draralio.sdk.ui.web.WebFragment

/**
 * Forwards visibility and lifecycle events to the SDK's child fragments.
 */
abstract class DraraLioBaseFragment : KnewBaseFragment() {
    override fun initDataBefore() {
    }

    override fun initData() {
    }

    /**
     * Resolved on first access and then cached. childFragmentManager is only available once the
     * fragment is attached, so manager must not be read before that.
     */
    val manager: FragmentManager by lazy { childFragmentManager }


    /**
     * Hiding or showing the host does not change its children's hidden state, so the change is
     * relayed to the SDK children by hand.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onHidden(hidden)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        setUserHint(isVisibleToUser)
    }

    private fun setUserHint(isVisibleToUser: Boolean) {
        // Each child is tested against both types separately. A child matching neither is skipped,
        // and an empty manager makes this a no-op.
        manager.fragments.forEach {
            if (it is WebFragment) {
                it.userVisibleHint = isVisibleToUser
            }
            if (it is YLLittleVideoFragment) {
                it.setUserVisibleHint(isVisibleToUser)
            }
        }
    }

    private fun onHidden(hidden: Boolean) {
        manager.fragments.forEach {
            if (it is WebFragment) {
                it.onHiddenChanged(hidden)
            }
            if (it is YLLittleVideoFragment) {
                it.onHiddenChanged(hidden)
            }
        }
    }

    /**
     * super runs first, so the children are paused only after the host's own onPause.
     */
    override fun onPause() {
        super.onPause()
        pause()
    }

    /**
     * super runs first, so the children are resumed only after the host's own onResume.
     */
    override fun onResume() {
        super.onResume()
        resume()
    }

    private fun resume() {
        manager.fragments.forEach {
            if (it is WebFragment) {
                it.onResume()
            }
            if (it is YLLittleVideoFragment) {
                it.onResume()
            }
        }
    }

    private fun pause() {
        manager.fragments.forEach {
            if (it is WebFragment) {
                it.onPause()
            }
            if (it is YLLittleVideoFragment) {
                it.onPause()
            }
        }
    }
}
