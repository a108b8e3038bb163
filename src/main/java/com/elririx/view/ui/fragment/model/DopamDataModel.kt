package com.elririx.view.ui.fragment.model

import com.elririx.view.component.dopamList.DopamItemModel

/**
 * Process-wide holder for the last clicked list item; onDestory clears it.
 */
object DopamDataModel {
    var dopamItemModel: DopamItemModel? = null

    fun onDestory() {
        dopamItemModel = null
    }
}
