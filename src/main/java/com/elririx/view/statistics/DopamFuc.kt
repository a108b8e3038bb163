package com.elririx.view.statistics

/**
 * Event names sent through EventTracking; changing a value splits reported event history.
 */
const val ENTER_DETAIL_PAGE = "enter_detail_page"//这个是点开详情页的事件

const val LEAVE_DETAIL_PAGE = "leave_detail_page"//离开详情页
const val ACTIVATE_CHANNEL = "activate_channel"//激活消息 频道统计
const val ACTIVATE_CATEGORY = "activate_category"//激活消息 分类统计
