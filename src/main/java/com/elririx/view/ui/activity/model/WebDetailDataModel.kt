package com.elririx.view.ui.activity.model

/**
 * Holds a page's URL and display options; the title defaults to empty, and source and progress
 * display default to on.
 */
class  WebDetailDataModel(var url: String,
                          var pageTitle: String = "",
                          var isShowWebSource: Boolean = true,
                          var isShowWebProgress: Boolean = true) {
}
