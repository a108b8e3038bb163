/*
 * A fragment that shows a DopamRecycleViewLayout list. create stores the real index; initData
 * builds a DopamVideoFragmentViewModel from that index and hands it the layout from the binding.
 * autoReflush asks the same layout to refresh again.
 */
package com.elririx.view.ui.fragment

import com.elririx.view.R
import com.elririx.view.databinding.FragmentDopamListBinding
import com.elririx.view.ui.fragment.basefragment.KnewDataBindingBaseFragment
import com.elririx.view.ui.fragment.model.DopamVideoFragmentViewModel

/**
 * DOPAM 小视频 Fragment
 */
class DopamVideoFragment : KnewDataBindingBaseFragment<FragmentDopamListBinding>() {

    companion object {
        fun create(realIndex: Int): DopamVideoFragment {
            return DopamVideoFragment().apply {
                // The index is stored on the new instance before it is attached; initData reads it
                // back through getRealIndex.
                setRealIndex(realIndex)
            }
        }
    }

    private val layoutId = R.layout.fragment_dopam_list
    private lateinit var viewModel: DopamVideoFragmentViewModel

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        viewModel = DopamVideoFragmentViewModel(this, getRealIndex())
        viewModel.initDopamRecycleViewLayout(dataBinding.dopamRecycleViewLayout)
    }

    override fun autoReflush() {
        dataBinding.dopamRecycleViewLayout.autoRefresh()
    }

}
