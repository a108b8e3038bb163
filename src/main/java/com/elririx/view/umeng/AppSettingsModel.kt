/*
 * Wraps a metadata model and, in its companion, holds string key names for app settings: web
 * dialog behaviour, a feedback page, a wifi toast, and privacy, agreement and support-email
 * entries.
 */
package com.elririx.view.umeng

import com.elririx.lib.foundation.models.MetadataModel

/**
 * AppSettings元数据配置参数
 */
data class AppSettingsModel(var metadata: MetadataModel) {

    /**
     * Being const vals in the companion, these keys can be used without an AppSettingsModel
     * instance, and their values are inlined at compile time into any code that uses them.
     */
    companion object {
        //退出App弹窗的链接
        const val METADATA_WEBDIALOG_DETAIL_URL = "webDialog_detail_url";
        //打开App时是否弹窗
        const val METADATA_WEBDIALOG_IS_SHOW_ONCE_IN_APP = "webDialog_is_show_once_in_app"
        //退出App弹窗设置
        const val METADATA_WEBDIALOG_IS_EXIT_APP_SHOW = "webDialog_is_exit_app_show"
        //点击后是否出现弹窗
        const val METADATA_WEBDIALOG_IS_SHOW_ONCE_AFTER_CLICK = "webDialog_is_show_once_after_click"
        //弹窗返回间隔时间(返回要弹窗，此处设置目标时间间隔)
        const val METADATA_WEBDIALOG_DELAYED_TIME = "webDialog_delayed_time"
        //打开App 达到x次出现弹窗
        const val METADATA_WEBDIALOG_IS_SHOW_AFTER_OPEN_APP_TIMES =
            "webDialog_is_show_after_open_app_times"
        //弹窗出现x次后不再出现弹窗
        const val METADATA_WEBDIALOG_IS_NEVER_SHOW_AFTER_OPEN_DIALOG_TIMES =
            "webdialog_is_never_show_after_open_dialog_times"

        //******************************************************************//

        //反馈页面链接
        const val METADATA_FEED_BACK_URL = "feed_back_url"
        //wifi Toast是否显示
        const val METADATA_IS_WIFI_TOAST_SHOW = "is_wifi_toast_show"
        //wifi toast内容
        const val METADATA_WIFI_TOAST_CONTENT = "wifi_toast_content"
        //wifi打开第几次出现toast
        const val METADATA_WIFI_TOAST_NUM = "wifi_toast_num"

        /**
         * CUSTOMER_SERVICE_EMAIL lacks the METADATA_ prefix that the other constants in this group
         * carry.
         */
        const val METADATA_PRIVACY_URL = "privacy_url"
        const val METADATA_USER_AGREEMENT_URL = "user_agreement_url"
        const val CUSTOMER_SERVICE_EMAIL = "customer_service_email"
    }
}
