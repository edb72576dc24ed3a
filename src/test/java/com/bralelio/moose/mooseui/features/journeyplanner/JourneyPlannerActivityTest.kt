/*
 * Fills the planner form from a saved PlanUri, finds journeys, opens the first plan and checks its
 * steps and its map, with markers where the bus is boarded and left and polylines for the two
 * walks and the ride. Each screen is opened with follow() on the intent the previous one started,
 * so the test walks the same chain the user does.
 */
package com.bralelio.moose.mooseui.features.journeyplanner

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.journeyplanner.plans.JourneyPlannerPlansActivity
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.JourneyPlannerPlanActivity
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.map.JourneyPlanMapFragment
import com.fensanix.standin.maps.StandInMaps
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class JourneyPlannerActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun plansAJourneyAndShowsOnePlansSteps() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // PlanUri starts empty and its fields are set afterwards, so the form opens with both
        // labelled ends filled in.
        val saved = PlanUri("").apply {
            originLabel = "Abbotsford House"; origin = LatLng(55.6170, -2.8060)
            destinationLabel = "Melrose Abbey"; destination = LatLng(55.5985, -2.7177)
        }
        val form = StartFlow.follow(JourneyPlannerActivity.createIntent(app, saved))
        // The fields' hints read the form's words.
        assertEquals(listOf("From", "To"), listOf(R.id.from_edit_text, R.id.to_edit_text).map { form.findViewById<TextView>(it).hint.toString() })
        // Tapping find with both ends set runs the search; settle lets the plans screen's intent
        // be started.
        form.findViewById<View>(R.id.find_journey).performClick()
        StartFlow.settle()
        val plans = StartFlow.follow(shadowOf(form).nextStartedActivity)
        assertEquals(JourneyPlannerPlansActivity::class.java, plans.javaClass)
        val list = plans.findViewById<RecyclerView>(R.id.plans)
        // Anywhere from one to three plans is accepted, so the test does not hang on the exact
        // count returned.
        assertTrue(list.adapter!!.itemCount in 1..3)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val plan = StartFlow.follow(shadowOf(plans).nextStartedActivity)
        assertEquals(JourneyPlannerPlanActivity::class.java, plan.javaClass)
        val steps = StartFlow.texts(plan)
        assertTrue(steps.toString(), steps.contains("Take the 60 from Galashiels Interchange"))
        assertTrue(steps.contains("Get off at Melrose Market Square"))
        assertTrue(steps.contains("Walk to your destination"))
        // The plan's map tab: a marker where it boards and gets off the bus, lines for the walks and the ride.
        plan.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        StartFlow.settle()
        val planMap = (plan as JourneyPlannerPlanActivity).supportFragmentManager.fragments.filterIsInstance<JourneyPlanMapFragment>().single()
        val map = StandInMaps.state(planMap.mapManager.map)!!
        // The markers sit at the stops, a little off the form's ends: boarding at 55.6175, -2.8066
        // against the origin at 55.6170, -2.8060.
        assertTrue(map.markers.map { it.position }.containsAll(listOf(LatLng(55.6175, -2.8066), LatLng(55.5989, -2.7186))))
        // Three polylines, matching the steps above: the walk to the stop, the bus ride, and the
        // walk to the destination.
        assertEquals(3, map.polylines.size)
    }
}
