/*
 * Works only on pages on the HOST host. startInjecter first defines a shared window.sendEvent
 * bridge, then starts a 500 ms timer that keeps injecting a script. That script rebinds the page's
 * home elements so that a tap reports "homeClicked" instead of navigating. Events come back
 * through onEvent: the page's confirmation stops the timer, "log" goes to Logger, and every other
 * event reaches the constructor's onEvent callback. The timer flag allows only one timer at a
 * time.
 */
package com.elririx.view.injecter

import com.elririx.lib.foundation.utils.JsonUtils
import com.elririx.view.component.x5web.X5WebViewUtil
import com.orhanobut.logger.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class BaiduJavascriptInjecter(
        x5WebViewUtil: X5WebViewUtil,
        val onEvent: (JsEventData) -> Unit
) : BaseJavaScriptInjecter(x5WebViewUtil, "jsListener") {

    companion object {
        const val HomeClickedEvent = "homeClicked"
        const val HomeOnClickInjected = "homeOnClickInjected"

        /**
         * Defines window.sendEvent once per page; it forwards the string to the object registered
         * as "jsListener" and drops it if that object is absent.
         */
        const val COMMON_JS = """if (!window.sendEvent) {
    let sendEvent = data => {
        if (window.jsListener !== null && window.jsListener !== undefined) {
            window.jsListener.onJsEvent(data);
        }                    
    }
    window.sendEvent = sendEvent
}"""
        /**
         * The window.homeInjected guard turns later injections into no-ops once one class name has
         * matched; returning false from onclick cancels the element's default action.
         */
        const val OVERRIDE_HOME_BY_CLASS = """{
     if (!window.homeInjected) {
         var elements = document.getElementsByClassName('%CLASSNAME%');
         if (elements.length) {
             for (var i = 0; i < elements.length; i++) {
                 elements[i].onclick=function() {
                     sendEvent(JSON.stringify({eventName: 'homeClicked'}));
                     return false;
                 }
             }
             window.homeInjected = true
             console.log('home injected')
             
             window.sendEvent(JSON.stringify({eventName: 'homeOnClickInjected'}))
         } else {
             window.sendEvent(JSON.stringify({eventName: 'log', message: 'Home element not found by class name %CLASSNAME%'}))
         }
     }
 }"""
    }

    var homeInjectSuccess = false
    override val HOST: String
        get() = "cpu.baidu.com"

    data class JsEventData(
            var eventName: String? = null,
            var message: String? = null
    )

    private var timerDisposable: Disposable? = null
    private var isStartTimerInject = false

    override fun onEvent(eventData: String) {
        val data = JsonUtils.parse(eventData, JsEventData::class.java)
        when (data.eventName) {
            HomeOnClickInjected -> {
                homeInjectSuccess = true
                stopTimerInject()
            }
            "log" -> {
                Logger.d("JSLog: ${data.message}")
            }
            else -> {
                // A JsEventData argument resolves to the constructor's callback property, not to
                // this String override.
                onEvent(data)
            }
        }
    }

    fun startInjecter(url: String?) {
        if (!isThisUrl(url)) {
            return
        }

        callJs(COMMON_JS)
        timerInject()
    }

    //超过10次就停掉
    private var timerInjectRunTimes = 0
    private fun timerInject() {
        if (isStartTimerInject) return
        isStartTimerInject = true
        timerInjectRunTimes = 0

        timerDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Ticks see counts 0, 1, 2 and so on. The 12th tick, at 6 s, sees 11, disposes
                    // the timer and still runs its own injection, so at most 12 rounds run.
                    if (timerInjectRunTimes > 10) {
                        stopTimerInject()
                    }
                    timerInjectRunTimes++
                    callJs(OVERRIDE_HOME_BY_CLASS.replace("%CLASSNAME%", "icon icon-home"))
                    callJs(OVERRIDE_HOME_BY_CLASS.replace("%CLASSNAME%", "_2LOah"))
                }
    }

    private fun stopTimerInject() {
        timerDisposable?.dispose()
        timerDisposable = null
        // Clearing the flag lets a later startInjecter start a fresh timer, which counts from 0.
        isStartTimerInject = false
    }
}
