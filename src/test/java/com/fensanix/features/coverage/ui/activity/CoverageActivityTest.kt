/*
 * Tests the coverage link on a topup's details. For "topup-id" the link starts CoverageActivity,
 * which shows a title, a description and an area drawn on its map. For "topup-2" the link instead
 * opens a detail sheet in the details screen itself. The map's shapes are read from StandInMaps
 * for the PassengerMapFragment nested inside CoverageMapFragment.
 */
package com.fensanix.features.coverage.ui.activity

import android.view.View
import com.fensanix.features.coverage.ui.fragment.CoverageMapFragment
import com.fensanix.features.tickets.ui.fragment.CoverageDetailDialogFragment
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import com.fensanix.standin.maps.StandInMaps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: where a ticket is valid: an area on the coverage map, and an area's detail. */
@RunWith(RobolectricTestRunner::class)
class CoverageActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun coverageWithAnAreaOpensTheMap() {
        val details = PuffinJobs.open("/view-topup/topup-id")
        details.findViewById<View>(R.id.coverage_link).performClick()
        val map = PuffinJobs.next(details)
        assertTrue(map is CoverageActivity)
        // assertTrue does not smart-cast, so an explicit cast is needed to reach
        // supportFragmentManager and title.
        map as CoverageActivity
        // The message adds the screen's texts and fragments, so a wrong title shows what was on
        // screen.
        assertEquals(PuffinJobs.texts(map).toString() + map.supportFragmentManager.fragments, "Coverage area", map.title.toString())
        assertTrue(PuffinJobs.texts(map).toString(), PuffinJobs.texts(map).any { it.startsWith("This is a mock coverage area") })
        // the area where the ticket is valid (the mock answers a line for every shape link) is drawn on the map
        val passengerMap = map.supportFragmentManager.fragments.filterIsInstance<CoverageMapFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PassengerMapFragment>().single()
        val drawn = StandInMaps.state(passengerMap.map())!!.shapes
        // At least one shape must have two or more points, which a drawn line needs; the message
        // lists the kinds of shape found.
        assertTrue(drawn.map { it.kind }.toString(), drawn.any { it.points.size >= 2 })
    }

    @Test
    fun coverageWithoutAnAreaShowsItsDetail() {
        // The cast gives access to supportFragmentManager, which holds the sheet.
        val details = PuffinJobs.open("/view-topup/topup-2") as androidx.fragment.app.FragmentActivity
        details.findViewById<View>(R.id.coverage_link).performClick()
        // Settling lets the sheet be added before it is looked up by tag.
        PuffinJobs.settle()
        // The cast fails unless the fragment tagged "coverage" is a CoverageDetailDialogFragment.
        val sheet = details.supportFragmentManager.findFragmentByTag("coverage") as CoverageDetailDialogFragment
        val texts = PuffinJobs.textsOf(sheet.requireView())
        assertTrue(texts.toString(), "General area" in texts)
    }
}
