/*
 * First screen of the app. On every resume it shows a privacy-policy dialog until an accepted flag
 * is stored in MyAppPreferences. After that it requests permissions once and opens MainActivity.
 * Declining shows a second reminder dialog whose exit button closes the screen, and accepting in
 * either dialog stores the flag. Links in dialog text become ClickableSpans: a link whose URL
 * equals GO_BACK_DIALOG rebuilds the first dialog, and any other link opens through RouteUtils.
 * Back and home key presses are swallowed.
 */
package com.elririx.clips.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.elririx.clips.R
import com.elririx.clips.databinding.DialogSplashBinding
import com.elririx.clips.databinding.DialogSplashPolicyReminderBinding
import com.elririx.clips.utils.MyAppPreferences
import com.elririx.clips.utils.PermissionUtils
import com.elririx.clips.utils.SystemUtils
import com.elririx.view.utils.RouteUtils
import com.orhanobut.logger.Logger

/**
 * Welcome page.
 */
class SplashScreenActivity : AppCompatActivity() {
    /**
     * The one dialog currently shown; each new dialog replaces the reference after the old one is
     * dismissed.
     */
    private var dialog: AlertDialog? = null
    companion object {
        /**
         * Link URL that, when matched in a span, reopens the policy dialog instead of opening a
         * page.
         */
        const val GO_BACK_DIALOG = "goBackDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        hideInsets()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent on an existing instance goes straight to MainActivity, without checking the
        // accepted flag or permissions.
        enterMainActivity()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the dialog is rebuilt when the user returns from a page opened
        // through a link.
        showPrivacyPolicyDialogIfNeeded()
    }

    private fun showPrivacyPolicyDialogIfNeeded() {
        val myAppPreferences = MyAppPreferences(this)
        // Dismissing first keeps repeated resumes from stacking dialogs.
        if (dialog != null) {
            dialog?.dismiss()
        }
        // Only presence of the key is checked, so any stored value counts as accepted.
        if (myAppPreferences.contains(MyAppPreferences.KEY_PRIVACY_POLICY_ACCEPTED)) {
            checkPermissions()
        } else {
            Logger.d("需要显示隐私条款")
            val dialogSplashBinding =
                DataBindingUtil.inflate<DialogSplashBinding>(layoutInflater, R.layout.dialog_splash, null, false)
            dialogSplashBinding.tvContent.setLinkTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.linkColor,
                    theme
                )
            )
            setTextViewHtml(dialogSplashBinding.tvContent, getText(R.string.privacy_policy_content))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialogSplashBinding.tvContent.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
            dialogSplashBinding.tvExit.setOnClickListener {
                if (dialog != null) {
                    dialog?.dismiss()
                }
                // Declining does not close the screen; it opens the reminder dialog instead.
                againShowPrivacyPolicyDialog()
            }
            dialogSplashBinding.tvSure.setOnClickListener {
                if (dialog != null) {
                    dialog?.dismiss()
                }
                MyAppPreferences(this).put(MyAppPreferences.KEY_PRIVACY_POLICY_ACCEPTED, true)
                checkPermissions()
                Logger.d("用户接受隐私条款")
            }
            showDialog(dialogSplashBinding.root)
        }
    }

    private fun againShowPrivacyPolicyDialog() {
        Logger.d("显示个人信息保护指引")
        val dialogSplashPolicyBinding =
            DataBindingUtil.inflate<DialogSplashPolicyReminderBinding>(layoutInflater,
                R.layout.dialog_splash_policy_reminder, null, false)
        dialogSplashPolicyBinding.tvContent.setLinkTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                theme
            )
        )
        dialogSplashPolicyBinding.tvTitle.setText(R.string.privacy_policy_reminder)
        setTextViewHtml(
            dialogSplashPolicyBinding.tvContent,
            getText(R.string.personal_information_protection_guidelines)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialogSplashPolicyBinding.tvContent.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }
        dialogSplashPolicyBinding.tvExit.setOnClickListener {
            dialog?.dismiss()
            // This finish also skips the exit animation, through the override below.
            finish()
        }
        dialogSplashPolicyBinding.tvSure.setOnClickListener {
            if (dialog != null) {
                dialog?.dismiss()
            }
            MyAppPreferences(this).put(MyAppPreferences.KEY_PRIVACY_POLICY_ACCEPTED, true)
            checkPermissions()
        }
        showDialog(dialogSplashPolicyBinding.root)
    }

    private fun showDialog(view: View) {
        // With cancelable off and outside touches ignored, only the dialog's own buttons can close
        // it.
        dialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog))
            .setCancelable(false)
            .create()
        dialog?.setCanceledOnTouchOutside(false)
        // Zero spacing lets the inflated view fill the dialog.
        dialog?.setView(view, 0, 0, 0, 0)
        dialog?.show()
        val params = dialog?.window?.attributes
        // The width is fixed at 300 dp converted to pixels and is applied after show().
        params?.width = SystemUtils.dp2px(300, this)
        dialog?.window?.attributes = params
    }

    /**
     * Swaps the URLSpan for a ClickableSpan on the same range with the same flags, so the link's
     * text stays the same but clicks run this code.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        // Start, end and flags are read before removeSpan, because a span that has been removed no
        // longer reports a position.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                //触发点击span的操作
                Logger.d("Clicked " + span.url)
                if (span.url == GO_BACK_DIALOG) {
                    showPrivacyPolicyDialogIfNeeded()
                } else {
                    RouteUtils.forwardToDetail(
                        this@SplashScreenActivity, span.url, "", false, false, "", -1, ""
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) { // override updateDrawState
                super.updateDrawState(ds)
                ds.isUnderlineText = false // set to false to remove underline
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    private fun setTextViewHtml(text: TextView, html: CharSequence) {
        val sequence = SpannableStringBuilder(html)
        // Collects every URLSpan across the whole text; html and sequence have the same length.
        val urls = sequence.getSpans(0, html.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(sequence, span)
        }
        text.text = sequence
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun checkPermissions() {
        // Permissions are requested only once ever; after that the main screen opens directly. The
        // request callback also opens it.
        if (PermissionUtils.hasBeenRequested(this)) {
            enterMainActivity()
        } else {
            PermissionUtils.request(this) {
                enterMainActivity()
            }
        }
    }

    private fun enterMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash screen from the back stack.
        finish()
    }

    private fun hideInsets() {
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            // Keeps the left, right and bottom system insets but sets the top one to 0, so content
            // draws under the now transparent status bar.
            decorView.setOnApplyWindowInsetsListener { v, insets ->
                val defaultInsets = v.onApplyWindowInsets(insets)
                defaultInsets.replaceSystemWindowInsets(
                    defaultInsets.systemWindowInsetLeft,
                    0,
                    defaultInsets.systemWindowInsetRight,
                    defaultInsets.systemWindowInsetBottom
                )
            }
            // Asks the view tree to apply insets again so the listener takes effect right away.
            ViewCompat.requestApplyInsets(decorView)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Consumes these keys so they cannot leave the splash screen.
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun finish() {
        super.finish()
        // Removes the transition animation for every finish, including the switch to MainActivity.
        overridePendingTransition(0, 0)
    }
}
