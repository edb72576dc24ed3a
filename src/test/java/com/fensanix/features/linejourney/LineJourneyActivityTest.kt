/*
 * Robolectric tests for the screen that shows one vehicle's trip. `openTrip` accepts the terms and
 * launches the intent that `LineJourneyUiModule` builds from a journey path, a mock line and a
 * mock stop's href. The first test checks the list of stop visits and the map drawn beside it. The
 * second test checks that the map's bottom padding stays the same while the bottom sheet is
 * expanded and laid out again.
 */
package com.fensanix.features.linejourney

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.linejourney.di.LineJourneyUiModule
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity
import com.fensanix.features.linejourney.ui.fragment.LineJourneyMapFragment
import com.fensanix.features.linejourney.ui.viewmodel.LineStopVisit
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.view.MapHolderView
import com.fensanix.moose.MooseJobs
import com.fensanix.standin.maps.StandInMaps
import com.fensanix.moose.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import data.mock.LinesMock
import data.mock.StopsMock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: one vehicle's trip as a stop list (and its map), opened as a departure's row opens it. */
@RunWith(RobolectricTestRunner::class)
class LineJourneyActivityTest {
    companion object {
        /**
         * Runs once before the class, so the mocks are in place before the first launch.
         */
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    private fun openTrip(): android.app.Activity {
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Every test starts here, so each one gets a fresh screen with the terms already accepted.
        return MooseJobs.launch(
            MooseJobs.module<LineJourneyUiModule>().createLineJourneyIntent(
                app, "/network/journeys/mock-operator:atco-0001", LinesMock.LINE_1, StopsMock.STOP_1.href
            )
        )
    }

    @Test
    fun listsTheTripsStops() {
        val activity = openTrip()
        assertTrue(activity.javaClass.name, activity is LineJourneyActivity)
        val visits = activity.findViewById<RecyclerView>(R.id.visits)
        // The mock journey has four visits, so the adapter must report four rows.
        assertEquals(4, visits.adapter!!.itemCount)
        val rows = MooseJobs.rows(visits)
        assertTrue(rows.toString(), "Stop Name" in rows)
        assertTrue(rows.toString(), "Stop 5 Name" in rows)

        // the map: a marker for each visit and the trip's route line
        val map = StandInMaps.state((activity as LineJourneyActivity).supportFragmentManager.fragments
            .filterIsInstance<LineJourneyMapFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PassengerMapFragment>().single().map())!!
        // Only markers tagged with a `LineStopVisit` are counted, so the map may hold other
        // markers. The message lists every tag in case the count is wrong.
        assertEquals(map.markers.map { it.tag }.toString(), 4, map.markers.count { it.tag is LineStopVisit })
        // The message lists the kinds of every shape, but the check only needs at least one
        // polyline for the route.
        assertTrue(map.shapes.map { it.kind }.toString(), map.polylines.isNotEmpty())
    }

    @Test
    fun expandedSheetKeepsTheMapsBottomPaddingAcrossLayouts() {
        val activity = openTrip()
        val sheet = activity.findViewById<View>(R.id.bottom_sheet)
        // The sheet is put straight into the expanded state. `settle` then lets the layout and the
        // callbacks run.
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        MooseJobs.settle()
        val map = activity.findViewById<MapHolderView>(R.id.map)
        // Runs two forced layout passes, reading the padding after each, e.g. `[p, p]`. If a
        // second pass changed the padding, the two values would differ.
        val paddings = (1..2).map { sheet.requestLayout(); MooseJobs.settle(); map.mapPaddingBottom }
        // The sheet must still be expanded, or a padding that is equal only because the sheet
        // collapsed would pass.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        assertEquals(paddings[0], paddings[1])
    }
}
