/*
 * Event name constants for analytics calls elsewhere in the app. Each value is the event key
 * string that is actually sent, and the trailing comment says what user action or measurement it
 * tags.
 */
package com.elririx.view.statistics

const val TAB_REFRESH = "tabrefresh"//下拉刷新

const val STARTING_MODE = "starting_mode"//开机方式

const val CLICK_MAIN_ICON = "click_main_icon"//点击主页icon

const val CLICK_SETTING_BUTTON = "click_setting_button"//点击设置icon

const val ACTIVITY_POPUP_FIRST = "activity_popup_first"//活动弹框展示统计 仅统计一次

const val AUTOPLAY_JUMP = "autoplay_jump"//APP首字+自动播放+跳转时长

const val CLICK_FEEDBACK_BUTTON = "click_feedback_button"//用户点击意见反馈

const val TAB_ACTIVE_DURATION = "tab_active_duration"//Tab停留事件

const val DETAIL_DURATION = "detail_duration"//文章阅读停留事件

const val LOADING_TIME = "loading_time"//视频详情页加载时长

const val SHARE_VIDEO = "share_video"//用户分享视频行为

/**
 * Unlike its neighbours, this key tags the version of the cloud configuration rather than a user
 * action.
 */
const val UMENG_CLOUDCONFIG_VERSION = "umeng_cloudconfig_version"//云配置版本statics
