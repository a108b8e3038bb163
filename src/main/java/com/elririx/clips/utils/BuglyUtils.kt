/*
 * Sets up crash reporting and in-app upgrade checks through the Bugly SDK. initBugly gives Bugly a
 * strategy with app version, channel and package name. It starts Bugly with automatic upgrade init
 * turned off, so upgrade checking begins only when checkUpGrade calls Beta.init. Upgrade dialogs
 * may appear only on MainActivity.
 */
package com.elririx.clips.utils

import android.content.Context
import com.elririx.clips.App
import com.elririx.clips.ui.activity.MainActivity
import com.leon.channel.helper.ChannelReaderUtil
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport

object BuglyUtils {

    fun initBugly(app: App) {
        Beta.autoInit = false
        Beta.canShowUpgradeActs.add(MainActivity::class.java)
        val strategy = CrashReport.UserStrategy(app.applicationContext)
        strategy.setAppVersion("1.0")
        strategy.setAppChannel(ChannelReaderUtil.getChannel(app))
        strategy.setAppPackageName("com.elririx.clips")
        Bugly.setIsDevelopmentDevice(app.applicationContext, false)
        Bugly.init(
            app.applicationContext,
            "YOUR_BUGLY_APP_ID",
            false,
            strategy
        )
    }

    fun checkUpGrade(ctx: Context) {
        try {
            Beta.init(ctx, false)
        }catch (e: Exception) {}
    }
}
