/*
 * A fragment that hosts a web view owned by WebFragmentViewModel. initData builds the view model
 * from the real index and lets it set up x5Web inside the root layout. The fragment then passes
 * back presses, reloads, lifecycle calls and file-chooser results on to that x5Web. Because
 * viewModel is lateinit, each of these methods needs initData to have run first.
 */
package com.elririx.view.ui.fragment

import android.content.Intent
import com.elririx.view.R
import com.elririx.view.databinding.FragmentContainerBinding
import com.elririx.view.ui.fragment.basefragment.KnewDataBindingBaseFragment
import com.elririx.view.ui.fragment.model.WebFragmentViewModel

/**
 * WebView Fragment
 */
class WebViewFragment : KnewDataBindingBaseFragment<FragmentContainerBinding>() {

    companion object {
        fun create(realIndex: Int): WebViewFragment {
            return WebViewFragment().apply {
                setRealIndex(realIndex)
            }
        }
    }

    private val layoutId = R.layout.fragment_container
    private lateinit var viewModel: WebFragmentViewModel

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        viewModel = WebFragmentViewModel(this, getRealIndex())
        viewModel.initX5Web(dataBinding.rootLayout)
    }

    /**
     * Returns true only when the page had history and was stepped back, so the caller can consume
     * the key. False leaves the back press to the normal handling.
     */
    override fun onBackPress(): Boolean {
        val canGoBack = viewModel.canGoBack()
        if (canGoBack) {
            viewModel.x5Web.goBack()
        }
        return canGoBack
    }

    override fun autoReflush() {
        viewModel.x5Web.reload()
    }

    override fun onResume() {
        super.onResume()
        viewModel.x5Web.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.x5Web.onPause()
    }

    // handed on by the host activity, which started the page's file chooser
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.x5Web.x5WebView.onFileChooseResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.x5Web.onDestroy()
    }

}
