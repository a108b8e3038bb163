/*
 * Base for fragments whose view is inflated through data binding. The channel index lives in the
 * arguments bundle, so it survives recreation, and it picks the page name.
 */
package com.elririx.view.ui.fragment.basefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elririx.view.main.MainDataModel

/**
 * 用 data binding 布局的 Fragment，页面名称取自它的频道
 */
abstract class KnewDataBindingBaseFragment<B : ViewDataBinding> : KnewBaseFragment() {

    lateinit var dataBinding: B

    abstract fun getLayoutId(): Int

    /**
     * Reuses any existing arguments bundle, so entries already set there are kept.
     */
    fun setRealIndex(realIndex: Int) {
        arguments = (arguments ?: Bundle()).apply { putInt(REAL_INDEX, realIndex) }
    }

    /**
     * Gives -1 when no index was set or there are no arguments at all.
     */
    fun getRealIndex(): Int = arguments?.getInt(REAL_INDEX, -1) ?: -1

    override fun initDataBefore() {}

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself;
        // dataBinding can only be read after this has run.
        dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return dataBinding.root
    }

    override fun getPageName(): String = MainDataModel.realChannelModel(getRealIndex()).title

    companion object {
        private const val REAL_INDEX = "real_index"
    }
}
