/*
 * Hides every element with class mg-app-swip on pages whose host is HOST, once for each
 * startInjecter call.
 */
package com.elririx.view.injecter

import com.elririx.view.component.x5web.X5WebViewUtil

class MangGuoJavascriptInjecter(
        x5WebViewUtil: X5WebViewUtil
) : BaseJavaScriptInjecter(x5WebViewUtil, "jsMangGuoListener") {
    companion object{
        /**
         * Each hidden element also sends a message through jsMangGuoListener, and onEvent discards
         * these messages.
         */
        const val  NONE_GO_TO_APP_BTN="""var elements = document.getElementsByClassName('mg-app-swip');
               for (var index = 0; index < elements.length; index++) {
                   elements[index].style.display = "none";
                  window.jsMangGuoListener.onJsEvent('芒果台注入成功');
               }"""
    }

    override val HOST: String
        get() = "m.mgtv.com"

    override fun onEvent(eventData: String) {
    }

    fun startInjecter(url: String?) {
        if (!isThisUrl(url)) {
            return
        }

        callJs(NONE_GO_TO_APP_BTN)
    }
}
