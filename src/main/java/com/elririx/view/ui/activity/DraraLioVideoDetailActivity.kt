/*
 * Closes the video detail screen with a custom exit animation, deferring the real finish to the
 * main thread.
 */
package com.elririx.view.ui.activity

import com.elririx.view.R
import com.draralio.sdk.ui.video.VideoActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class DraraLioVideoDetailActivity : VideoActivity() {
    override fun finish() {
        // observeOn queues the single item on the main looper, so super.finish and the transition
        // run in a later message even when finish is called on the main thread; the transition
        // call follows super.finish so it applies to this exit.
        Observable.just("Empty")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    super.finish()
                    overridePendingTransition(R.anim.close_enter_anim, R.anim.close_exit_anim)
                }.isDisposed
    }
}
