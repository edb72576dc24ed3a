/*
 * Builds the intent that opens LiveBusesActivity for one stop, on top of the base module's root
 * intent.
 */
package com.fensanix.features.livebuses.di

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.livebuses.ui.activity.LiveBusesActivity
import com.fensanix.framework.di.UiModule

/**
 * The buses heading to one stop, on a map.
 */
open class LiveBusesUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = LiveBusesActivity::class.java

    /**
     * vehiclesHref is optional; when it is null the extra is left out rather than stored as null.
     */
    fun createRootIntent(context: Context, stopHref: String, vehiclesHref: String?): Intent =
        createRootIntent(context).apply {
            putExtra(EXTRA_STOP_HREF, stopHref)
            vehiclesHref?.let { putExtra(EXTRA_VEHICLES_HREF, it) }
        }

    /**
     * The activity passes its extras to its view model, so these keys must match what the view
     * model reads.
     */
    companion object {
        const val EXTRA_STOP_HREF = "extra.stop_href"
        const val EXTRA_VEHICLES_HREF = "extra.vehicles_href"
    }
}
