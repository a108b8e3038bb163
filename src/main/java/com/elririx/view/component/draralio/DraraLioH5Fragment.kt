/*
 * Shows a WebFragment for the H5 channel: once the view exists, it looks up the channel URL in the
 * loaded news configuration, swaps the web page into the container and routes back presses to it.
 */
package com.elririx.view.component.draralio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elririx.lib.news.models.NewsChannelModel
import com.elririx.view.R
import com.elririx.view.main.MainDataModel
import com.draralio.sdk.ui.web.WebFragment

/**
 * Hosts the SDK's H5 page for the DRARALIO_H5 channel, whose url comes from the news config.
 */
class DraraLioH5Fragment : DraraLioBaseFragment() {

    var fragment: WebFragment? = null

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Searches the channels of every category in order and takes the first DRARALIO_H5 one;
        // with none, url is null and is still passed to newInstance.
        val url = MainDataModel.configs.newsCategoryModels.flatMap { it.channels }
            .firstOrNull { it.type == NewsChannelModel.Type.DRARALIO_H5 }?.url
        fragment = WebFragment.newInstance(url)
        // commitAllowingStateLoss lets the swap go through even after the host's state was saved.
        manager.beginTransaction()
            .replace(R.id.root_layout, fragment!!).commitAllowingStateLoss()
    }

    override fun onBackPress(): Boolean {
        // True only when goBack reports true; with no fragment it is false, so the host handles
        // back.
        return fragment?.goBack() == true
    }

    override fun getPageName(): String {
        return "一览-h5"
    }
}
