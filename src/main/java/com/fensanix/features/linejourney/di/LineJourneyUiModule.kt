/*
 * Builds the intent that opens LineJourneyActivity, starting from the base module's root intent
 * and adding the extras the activity hands to its view model.
 */
package com.fensanix.features.linejourney.di

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.network.lines.Line
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity
import com.fensanix.framework.di.UiModule

/**
 * One vehicle's trip along its line, opened from a departure.
 */
open class LineJourneyUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = LineJourneyActivity::class.java

    /**
     * [stopHref] is the stop the trip was opened from; it is marked and selected at first.
     */
    fun createLineJourneyIntent(context: Context, journeyHref: String, line: Line?, stopHref: String): Intent =
        createRootIntent(context).apply {
            putExtra(EXTRA_HREF, journeyHref)
            putExtra(EXTRA_INITIAL_STOP, stopHref)
            putExtra(EXTRA_SELECTED_STOP, stopHref)
            // A null line leaves EXTRA_LINE out entirely, so the reader must handle a missing
            // extra rather than a null value.
            line?.let { putExtra(EXTRA_LINE, it) }
        }

    /**
     * The activity passes its intent extras to the view model, so these keys must match what the
     * view model reads.
     */
    companion object {
        const val EXTRA_HREF = "extra.href"
        const val EXTRA_INITIAL_STOP = "extra.initial_stop"
        const val EXTRA_SELECTED_STOP = "extra.selected_stop"
        const val EXTRA_LINE = "extra.line"
    }
}
