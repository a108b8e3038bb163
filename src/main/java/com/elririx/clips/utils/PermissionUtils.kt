/*
 * Asks the user for a fixed set of runtime permissions through RxPermissions and records that the
 * request happened. Both request overloads build an RxPermissions for their host and share
 * doRequest. doRequest logs each permission result and, on completion, sets
 * KEY_HAS_BEEN_REQUEST_PERMISSION in MyAppPreferences before calling onFinished. hasBeenRequested
 * reads that flag back. The returned Disposable is left to the caller.
 */
package com.elririx.clips.utils

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elririx.clips.utils.MyAppPreferences.Companion.KEY_HAS_BEEN_REQUEST_PERMISSION
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable

object PermissionUtils {

    /**
     * Returns the same five permissions on every call.
     */
    private fun permissionNeedToRequest(ctx: Context): Array<String> {
        return arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    fun hasBeenRequested(ctx: Context): Boolean {
        return MyAppPreferences(ctx).getBoolean(KEY_HAS_BEEN_REQUEST_PERMISSION, false)
    }

    fun request(activity: FragmentActivity, onFinished: () -> Unit): Disposable {
        return doRequest(RxPermissions(activity), activity.applicationContext, onFinished)
    }

    fun request(fragment: Fragment, onFinished: () -> Unit): Disposable {
        // fragment.context!! throws if the fragment is not attached to a context at the moment of
        // the call.
        return doRequest(RxPermissions(fragment), fragment.context!!, onFinished)
    }

    private fun doRequest(rxPermissions: RxPermissions, ctx: Context, onFinished: () -> Unit): Disposable {
        return rxPermissions
            .requestEach(*permissionNeedToRequest(ctx))
            .subscribe(
                { permission ->
                    if (permission.granted) {
                        Logger.d("Permission ${permission.name} was granted")
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Logger.d("Permission ${permission.name} was denied, should show request permission rationale")
                    } else {
                        Logger.d("Permission ${permission.name} was denied")
                    }
                },
                { t -> Logger.e(t, "Request permission fail") },
                {
                    // Runs only on completion; after an error only the error log runs, so the flag
                    // stays unset and onFinished is not called.
                    Logger.d("Request permission completed")
                    // Stored before onFinished, so the callback already sees hasBeenRequested
                    // return true.
                    MyAppPreferences(ctx).put(KEY_HAS_BEEN_REQUEST_PERMISSION, true)
                    onFinished()
                }
            )
    }
}
