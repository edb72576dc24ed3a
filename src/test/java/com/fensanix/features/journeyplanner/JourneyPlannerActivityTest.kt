package com.fensanix.features.journeyplanner

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.ui.dialog.DateTimeDirectionSelectDialog
import com.fensanix.standin.maps.StandInMaps
import com.fensanix.moose.R
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Job 4: a journey plan from its deep link (/journey-plan/from/to): the results, searched again for a chosen
 * time, then a plan's steps, its fares and its map.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyPlannerActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun searchesShowsTheResultsAndOpensAPlan() {
        val activity = MooseJobs.open("/journey-plan/50.7287,-1.984/50.7227,-1.9724")
        assertTrue(activity.javaClass.name, activity is JourneyPlannerActivity)

        val found = MooseJobs.rows(activity.findViewById(R.id.plans))
        assertTrue(found.toString(), "Bus Line 1" in found)

        // the time: up to the form, arrive by tomorrow, searched again
        val toolbar = (activity as JourneyPlannerActivity).toolbar!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        MooseJobs.settle()
        activity.findViewById<View>(R.id.date_settings_container).performClick()
        val time = ShadowDialog.getLatestDialog() as DateTimeDirectionSelectDialog
        time.findViewById<View>(R.id.arrive_by_selection_container)!!.performClick()
        time.findViewById<View>(R.id.right_arrow)!!.performClick()
        time.findViewById<View>(R.id.done_button)!!.performClick()
        MooseJobs.settle()
        activity.findViewById<View>(R.id.find_journey).performClick()
        MooseJobs.settle()
        val details = activity.findViewById<TextView>(R.id.plan_details).text.toString()
        assertTrue(details, details.startsWith(activity.getString(R.string.journey_planner_arrive_by)))
        val settings = ViewModelProvider(activity)[JourneyPlannerViewModel::class.java].viewState.searchCriteria.settings
        assertEquals(LocalDate.now().plusDays(1), settings.dateTime!!.toLocalDate())
        val plans = activity.findViewById<RecyclerView>(R.id.plans)
        val rows = MooseJobs.rows(plans)
        assertTrue(rows.toString(), "Bus Line 1" in rows)

        MooseJobs.laidOut(plans).findViewHolderForAdapterPosition(
            (0 until plans.adapter!!.itemCount).first { plans.adapter!!.getItemViewType(it) == plans.adapter!!.getItemViewType(0) }
        )!!.itemView.performClick()
        MooseJobs.settle()

        val steps = activity.findViewById<RecyclerView>(R.id.plan)
        val stepRows = MooseJobs.rows(steps)
        assertTrue(stepRows.toString(), stepRows.any { "Take Bus Line 1 from Stop Name" in it })
        assertTrue(stepRows.toString(), stepRows.any { "Get off at Stop 2 Name" in it })

        // the fares dialog: one group per passenger class, from its cheapest fare
        activity.findViewById<View>(R.id.fares_container).performClick()
        MooseJobs.settle()
        val fares = MooseJobs.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(fares.toString(), "Adult" in fares)
        assertTrue(fares.toString(), fares.any { "2.50" in it })
        ShadowDialog.getLatestDialog().dismiss()

        // the plan's map: its route lines and step markers, and a card per step
        activity.tablayout!!.getTabAt(1)!!.select()
        MooseJobs.settle()
        val mapPage = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .fragments.filterIsInstance<ViewPlanFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ViewPlanMapFragment>().single()
        val map = StandInMaps.state(mapPage.childFragmentManager.fragments.filterIsInstance<PassengerMapFragment>().single().map())!!
        assertTrue(map.shapes.map { it.kind }.toString(), map.polylines.isNotEmpty() && map.markers.isNotEmpty())
        val cards = MooseJobs.texts(MooseJobs.laidOut(mapPage.requireView()))
        assertTrue(cards.toString(), cards.any { "Take Bus Line 1 from Stop Name" in it })
    }
}
