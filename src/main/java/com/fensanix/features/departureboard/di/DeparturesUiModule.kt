/*
 * Builds the departure board intent for one stop from the module's root intent, adding the stop
 * href and whether it was opened from a widget.
 */
package com.fensanix.features.departureboard.di

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.departureboard.ui.activity.DepartureBoardActivity
import com.fensanix.framework.di.UiModule

/**
 * The departure board of one stop; it is opened from a stop, so it has no drawer item.
 */
open class DeparturesUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = DepartureBoardActivity::class.java

    /**
     * A board opened from a widget goes back to the explore map rather than closing.
     */
    fun createDepartureBoardIntent(context: Context, stopHref: String, fromWidget: Boolean = false): Intent =
        createRootIntent(context).apply {
            putExtra(EXTRA_STOP_HREF, stopHref)
            // Always written, false included, so the board sees an explicit value either way.
            putExtra(EXTRA_WIDGET, fromWidget)
        }

    companion object {
        /**
         * Keys shared with the board, which must read the same names.
         */
        const val EXTRA_STOP_HREF = "stop.href"
        const val EXTRA_WIDGET = "widget"
    }
}
