/*
 * Holds process-wide mutable hooks for a search advert, whose defaults do nothing until other code
 * assigns them. It also provides a helper that opens the journey planner toward a given location.
 */
package com.fensanix.moose.di

import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.framework.apiComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.JvmStatic

// Replaceable hooks for the search advert
object MooseConstants {

    /**
     * JvmStatic lets Java callers reach these hooks as static members of MooseConstants.
     */
    @JvmStatic
    var setUpSearchAdvertHelper: (View, String, Location) -> Unit = { _, _, _ -> }

    @JvmStatic
    var removeSearchAdvertHelper: () -> Unit = {}

    @JvmStatic
    var searchAdvertLayout: Int = 0

    /**
     * Builds a SavedJourney for the current API URL, running from the localized my-location label
     * to the named Location. It then asks the first registered JourneyPlannerUiModule for an
     * intent, returning silently if no such module exists or no intent is produced.
     */
    @JvmStatic
    fun directUserToLocation(context: Context, locationName: String, location: Location) {
        apiComponent().apiUrl().let {
            val savedJourney = SavedJourney(it)
            savedJourney.fromName = R.string.common_my_location.str()
            savedJourney.toName = locationName
            savedJourney.origin = LatLng(0.0, 0.0)
            savedJourney.destination = LatLng(location.latitude, location.longitude)
            val journeyPlannerModule = frameworkComponent().uiModules().filterIsInstance(
                JourneyPlannerUiModule::class.java
            ).firstOrNull() ?: return
            val journeyIntent = journeyPlannerModule.createJourneyPlannerIntent(context, savedJourney) ?: return
            // This assignment replaces any flags the module set. NEW_TASK is needed because
            // context may not be an Activity.
            journeyIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
            journeyIntent.launch(context)
        }
    }
}
