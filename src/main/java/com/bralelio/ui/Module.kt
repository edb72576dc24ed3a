/*
 * Base class for app modules, each with a priority and start/stop hooks, hidden and without a
 * launch intent by default.
 */
package com.bralelio.ui

import android.content.Context
import android.content.Intent

abstract class Module(val priority: Int, val context: Context) {

    abstract fun start()
    abstract fun stop()

    open fun getLaunchIntent(): Intent? = null

    open fun isVisible(): Boolean = false

}
