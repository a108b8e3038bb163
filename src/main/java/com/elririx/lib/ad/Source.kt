/*
 * Base for one ad source bound to a Provider and a SourceModel, whose position and weight AdHub
 * uses when picking it. AdHub calls load during preload and consume to take an ad. The base
 * lifecycle hooks do nothing.
 */
package com.elririx.lib.ad

import android.content.Context
import androidx.annotation.CallSuper
import com.elririx.lib.ad.models.SourceModel

abstract class Source(val ctx: Context, val provider: Provider, val model: SourceModel) {

    /**
     * 提前加载
     */
    @CallSuper
    open fun load() {
    }

    /**
     * 取出一个广告。
     *
     * 如果无可用广告则返回null，由调用者决定如何响应无可用广告的结果
     */
    abstract fun consume(): Advertising?

    @CallSuper
    open fun clear() {
    }

    @CallSuper
    open fun destroy() {
    }

    override fun toString(): String {
        return model.toString()
    }

    class ErrorEvent(val message: String)
}
