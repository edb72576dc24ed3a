package com.bralelio.ui

import android.content.Context
import android.content.Intent

abstract class Module(val priority: Int, val context: Context) {

    abstract fun start()
    abstract fun stop()

    /**
     * Defaults make a module hidden and launch-less, so it is never chosen as the start module
     * unless both are overridden.
     */
    open val launchIntent: Intent?
        get() = null

    open val isVisible: Boolean
        get() = false

}
