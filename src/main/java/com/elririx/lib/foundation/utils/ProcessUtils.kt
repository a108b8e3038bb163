package com.elririx.lib.foundation.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtils {
    /**
     * The main process is the one named after the package.
     */
    fun isOnMainProcess(ctx: Context): Boolean {
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // False when the list is null or this pid is not in it; other processes of the app are
        // named "package:suffix".
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName == ctx.packageName
    }
}
