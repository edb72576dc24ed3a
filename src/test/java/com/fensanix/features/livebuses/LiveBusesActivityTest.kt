/*
 * Launches LiveBusesActivity for STOP_1 with that stop's href and its vehicles link. It then
 * checks under Robolectric that the stop's name and the map fit in the window, and that the map
 * shows a vehicle and a route line. The map fragment sits inside LiveBusesMapFragment, and
 * StandInMaps.state reads what it drew once settle has run.
 */
package com.fensanix.features.livebuses

import androidx.test.core.app.ApplicationProvider
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.features.livebuses.di.LiveBusesUiModule
import com.fensanix.features.livebuses.ui.activity.LiveBusesActivity
import com.fensanix.features.livebuses.ui.fragment.LiveBusesMapFragment
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import com.fensanix.standin.maps.StandInMaps
import data.mock.StopsMock
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.bordersbuses.start.StartFlow

/** Job 9: the live buses of a stop on the map (the stand-in map keeps what is drawn). */
@RunWith(RobolectricTestRunner::class)
class LiveBusesActivityTest {
    companion object {
        /**
         * Runs once before any test in the class.
         */
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun showsTheStopsVehiclesOnTheMap() {
        // The started activity is not kept; the screen under test is launched afterwards from its
        // own intent.
        MooseJobs.start()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val stop = StopsMock.STOP_1
        val activity = MooseJobs.launch(
            MooseJobs.module<LiveBusesUiModule>().createRootIntent(app, stop.href, stop.links.vehicles?.href)
        )
        assertTrue(activity.javaClass.name, activity is LiveBusesActivity)
        // the stop's name and the map are inside the window
        assertTrue(StartFlow.whollyShown(activity.findViewById(R.id.stop_common_name)))
        assertTrue(StartFlow.whollyShown(activity.findViewById(R.id.map)))
        val mapFragment = (activity as LiveBusesActivity).supportFragmentManager.fragments
            .filterIsInstance<LiveBusesMapFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PassengerMapFragment>().single()
        // settle runs after the fragment lookup and before the map state is read, so the markers
        // and lines checked below are read after it.
        MooseJobs.settle()
        val map = StandInMaps.state(mapFragment.map())!!
        // the stop, the mock's moving bus and the stop's route shape
        assertTrue(map.markers.map { it.tag?.javaClass?.simpleName }.toString(), map.markers.any { it.tag is VehicleFeature })
        assertTrue(map.shapes.map { it.kind }.toString(), map.polylines.isNotEmpty())
    }
}
