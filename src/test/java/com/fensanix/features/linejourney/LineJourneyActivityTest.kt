/*
 * Opens LineJourneyActivity directly from the intent its UI module builds from a journey path, the
 * line and a stop href. It then checks both views of the trip under Robolectric. The stop list is
 * read from the visits RecyclerView. The map is found two fragment levels down,
 * PassengerMapFragment inside LineJourneyMapFragment, and read through StandInMaps.state. The list
 * and the map must agree: four visits in the adapter and four markers tagged LineStopVisit.
 */
package com.fensanix.features.linejourney

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.linejourney.di.LineJourneyUiModule
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity
import com.fensanix.features.linejourney.ui.fragment.LineJourneyMapFragment
import com.fensanix.features.linejourney.ui.viewmodel.LineStopVisit
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.moose.MooseJobs
import com.fensanix.standin.maps.StandInMaps
import com.fensanix.moose.R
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
         * Runs once before any test in the class.
         */
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun listsTheTripsStops() {
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = MooseJobs.launch(
            MooseJobs.module<LineJourneyUiModule>().createLineJourneyIntent(
                app, "/network/journeys/mock-operator:atco-0001", LinesMock.LINE_1, StopsMock.STOP_1.href
            )
        )
        assertTrue(activity.javaClass.name, activity is LineJourneyActivity)
        val visits = activity.findViewById<RecyclerView>(R.id.visits)
        // itemCount comes from the adapter, so all four visits count whether or not their rows are
        // laid out.
        assertEquals(4, visits.adapter!!.itemCount)
        val rows = MooseJobs.rows(visits)
        // The names of both the first stop and a later stop are looked for, so more than one visit
        // must show among the rows.
        assertTrue(rows.toString(), "Stop Name" in rows)
        assertTrue(rows.toString(), "Stop 5 Name" in rows)

        // the map: a marker for each visit and the trip's route line
        val map = StandInMaps.state((activity as LineJourneyActivity).supportFragmentManager.fragments
            .filterIsInstance<LineJourneyMapFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PassengerMapFragment>().single().map())!!
        // Only markers tagged LineStopVisit are counted, so any other marker on the map does not
        // change the expected four. All tags form the failure message.
        assertEquals(map.markers.map { it.tag }.toString(), 4, map.markers.count { it.tag is LineStopVisit })
        // The kinds of all drawn shapes form the failure message; at least one polyline must
        // exist.
        assertTrue(map.shapes.map { it.kind }.toString(), map.polylines.isNotEmpty())
    }
}
