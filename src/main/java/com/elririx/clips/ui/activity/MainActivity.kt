/*
 * Single-screen host that fills root_layout with one fragment, built for channel position 0 from
 * MainDataModel. initData must build the pager list before initExtra, because
 * createFragmentForViewPager reads channel models from it. Back presses and activity results go to
 * whatever fragment sits in root_layout. The back press reaches the activity's default handling
 * only if that fragment does not consume it.
 */
package com.elririx.clips.ui.activity

import android.content.Intent
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.elririx.clips.R
import com.elririx.clips.utils.BuglyUtils
import com.elririx.lib.news.models.NewsChannelModel
import com.elririx.view.main.MainDataModel
import com.elririx.view.main.DraraLioSdk
import com.elririx.view.ui.activity.base.BaseActivity
import com.elririx.view.ui.fragment.DopamVideoFragment
import com.elririx.view.ui.fragment.WebViewFragment
import com.elririx.view.ui.fragment.basefragment.KnewBaseFragment

class MainActivity : BaseActivity() {

    override fun initData() {
        MainDataModel.initPagerBeanList()
    }

    override fun initView() {
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_main)
        // Starts a version-upgrade check after the layout is set.
        BuglyUtils.checkUpGrade(this)
    }

    override fun initExtra() {
        val fragment = createFragmentForViewPager(0)
        fragment?.let {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.root_layout, fragment)
            // Commits at once, so findFragmentById in onBackPressed and onActivityResult finds it.
            // It also does not throw if the state has already been saved.
            transaction.commitNowAllowingStateLoss()
        } ?: run {
            Toast.makeText(this, "配置参数错误", Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout) as? KnewBaseFragment
        // The default back action runs when there is no KnewBaseFragment or its onBackPress
        // returns false.
        if (fragment?.onBackPress() != true) super.onBackPressed()
    }

    // A web page's file chooser is started from this activity; its fragment takes the result.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.root_layout)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * DraraLioSdk gets the first try. When it returns null, DOPAM channels get DopamVideoFragment and
     * every other type gets WebViewFragment.
     */
    private fun createFragmentForViewPager(position: Int): KnewBaseFragment {
        // Reads the type and keyword of the channel at this position.
        return DraraLioSdk.createFragmentForViewPager(
            MainDataModel.realChannelModel(position).type,
            MainDataModel.realChannelModel(position).keyword
        )
            ?: if (MainDataModel.realChannelModel(position).type == NewsChannelModel.Type.DOPAM)
                DopamVideoFragment.create(position)
            else WebViewFragment.create(position)
    }
}
