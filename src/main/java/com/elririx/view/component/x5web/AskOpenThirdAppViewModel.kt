/*
 * Asks the user, in a full-screen dialog, whether to open a URL in another app. The companion
 * inflates the data-binding layout, shows it, and binds a new view model holding the context,
 * dialog and URL. The layout's buttons then call the click handlers. Confirming dismisses the
 * dialog and fires an ACTION_VIEW intent, and cancelling only dismisses it. The companion keeps
 * the last dialog in a shared static field.
 */
package com.elririx.view.component.x5web

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import com.elririx.view.R
import com.elririx.view.databinding.DialogAskOpenThirdAppBinding
import com.elririx.view.utils.showFullScreenDialog
import com.orhanobut.logger.Logger

class AskOpenThirdAppViewModel(val context: Context, private val dialog: Dialog?, private val url: String) :
    BaseObservable() {

    companion object {

        var dialog: Dialog? = null
        fun askThirdAppOpenDialog(context: Context, url: String) {

            // A request that arrives while the previous dialog is still on screen is dropped, so
            // repeated taps never stack dialogs.
            if (dialog != null && dialog!!.isShowing) return

            val dialogBinding = DataBindingUtil.inflate<DialogAskOpenThirdAppBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_ask_open_third_app
                , null, false
            )
            dialog = context.showFullScreenDialog(dialogBinding.root)
            dialogBinding.askOpenThirdAppViewModel = AskOpenThirdAppViewModel(context, dialog, url)
        }
    }

    fun sureOpen(view: View) {
        // Inside the class, `dialog` is the constructor property, which shadows the companion
        // field; both point to the same dialog object.
        dialog?.dismiss()
        startThirdApp(url)

    }

    fun closeDialog(view: View) {
        dialog?.dismiss()
    }

    private fun startThirdApp(url: String) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.e("没有找到这个App,无法跳转")
        }
    }
}
