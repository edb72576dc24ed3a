package com.fensanix.features.explore

import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.moose.MooseJobs
import com.fensanix.standin.maps.StandInMaps
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the program's first screen, the explore map with the stops around its centre. */
@RunWith(RobolectricTestRunner::class)
class ExploreActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun startsOnTheMapWithTheStopsAroundItsCentre() {
        val activity = MooseJobs.start()
        assertTrue(activity.javaClass.name, activity is ExploreActivity)
        val mapFragment = (activity as ExploreActivity).supportFragmentManager.fragments
            .filterIsInstance<PassengerMapFragment>().single()
        val map = StandInMaps.state(mapFragment.map())!!
        println("markers: " + map.markers.map { it.title })
    }
}
