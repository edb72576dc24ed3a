/*
 * Adds the journey planner to the navigation drawer, parses journey-plan deep links, and builds
 * Intents that open JourneyPlannerActivity. Deep links and explicit search requests share
 * createSearchJourneysIntent, so both reach the activity with the same flags and extras.
 */
package com.fensanix.features.journeyplanner.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.moose.R
import com.google.android.gms.maps.model.LatLng

open class JourneyPlannerUiModule(context: Context) : UiModule(context) {
    override fun navigationItem(): MenuItem {
        return FeatureMenuItem(
            40,
            R.id.menu_journeyplan,
            R.string.journey_planner_title,
            R.drawable.ic_nav_jp,
            entryClass = entryClass
        )
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        // For example, "/journey-plan/51.5,-0.12/51.4,-0.1" gives the path segments
        // ["journey-plan", "51.5,-0.12", "51.4,-0.1"]. Segments 1 and 2 are the origin and the
        // destination.
        if (uri.path?.startsWith("/journey-plan/") == true) {
            // A matching path that lacks either segment returns null. It is not passed on to the
            // superclass.
            val originSegment = uri.pathSegments.getOrNull(1)?.split(",") ?: return null
            val destinationSegment = uri.pathSegments.getOrNull(2)?.split(",") ?: return null

            // A segment without a comma, or with non-numeric parts, returns null.
            val originLat = originSegment.getOrNull(0)?.toDoubleOrNull() ?: return null
            val originLng = originSegment.getOrNull(1)?.toDoubleOrNull() ?: return null
            val destinationLat = destinationSegment.getOrNull(0)?.toDoubleOrNull() ?: return null
            val destinationLng = destinationSegment.getOrNull(1)?.toDoubleOrNull() ?: return null
            return createSearchJourneysIntent(
                context,
                LatLng(originLat, originLng),
                LatLng(destinationLat, destinationLng)
            )
        } else {
            // Paths with any other prefix are left to the base module.
            return super.handleDeepLink(context, uri)
        }
    }

    /**
     * Both intent builders and the drawer item target this class.
     */
    override val entryClass: Class<out AppCompatActivity> = JourneyPlannerActivity::class.java

    fun createJourneyPlannerIntent(
        context: Context,
        journey: SavedJourney? = null,
        fromWidget: Boolean = false
    ): Intent {
        return Intent(context, entryClass).apply {
            // The extra is added only when a journey is given.
            journey?.let { _ ->
                putExtra("EXTRA_SAVED_JOURNEY", journey)
            }
            if (fromWidget) {
                putExtra("EXTRA_WIDGET_LAUNCH", true)
                // Only widget launches clear the task stack and start a new task. Normal launches
                // keep the default flags.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    /**
     * Always clears above any existing instance and uses a new task. The extra keys here are exact
     * strings and differ in style from those in createJourneyPlannerIntent.
     */
    fun createSearchJourneysIntent(context: Context, origin: LatLng, dest: LatLng) =
        Intent(context, entryClass).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("extra.origin", origin)
            putExtra("extra.dest", dest)
            putExtra("extra.search", true)
        }
}
