package com.elririx.lib.foundation

/**
 * The channel the app was shipped through, set by Foundation.init.
 */
object Channel {
    /**
     * "" until Foundation.init; written only from inside the module.
     */
    var value: String = ""
        internal set
}
