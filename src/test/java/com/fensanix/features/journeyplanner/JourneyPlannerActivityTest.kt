/*
 * Robolectric tests of the journey planner screen. The first test runs one flow from start to
 * finish. It picks from and to by launching the SearchActivity the form started and handing that
 * activity's result back. It sets an arrive-by time for tomorrow in the date dialog. It then
 * checks the results, a plan's steps, its fares dialog, its map tab and back navigation in that
 * order, each after MooseJobs.settle(). The second test builds the screen with a controller so it
 * can be recreated, and checks that a shown fare details dialog still shows its fare afterwards.
 */
package com.fensanix.features.journeyplanner

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.api.features.network.journeyplanner.FareFulfilment
import com.fensanix.api.features.network.journeyplanner.PlanFare
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.features.journeyplanner.ui.fragment.FareDetailsModalDialogFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.features.search.ui.activity.SearchActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.bordersbuses.start.StartFlow

/**
 * Job 4: the planner's form, its from and to picked in the search it opens and its time chosen, gives
 * results; then a plan's steps, its fares and its map.
 */
@RunWith(RobolectricTestRunner::class)
class JourneyPlannerActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun searchesShowsTheResultsAndOpensAPlan() {
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = MooseJobs.launch(MooseJobs.module<JourneyPlannerUiModule>().createJourneyPlannerIntent(app)) as JourneyPlannerActivity

        // from and to: each field opens the search, whose picked result the form shows
        fun pick(field: Int, term: String) {
            activity.findViewById<View>(field).performClick()
            // The field's click starts the search for a result; the test launches that same intent
            // itself and later returns the search's result code and intent to the planner with
            // receiveResult.
            val request = shadowOf(activity).nextStartedActivityForResult
            val search = MooseJobs.launch(request.intent) as SearchActivity
            search.findViewById<TextView>(R.id.search_src_text).text = term
            MooseJobs.settle()
            // Rows are read only after MooseJobs.laidOut, and the first row whose texts contain
            // the term is clicked, so the term must appear in some row.
            val results = search.findViewById<RecyclerView>(R.id.search_results)
            (0 until MooseJobs.laidOut(results).childCount).map { results.getChildAt(it) }
                .first { row -> MooseJobs.texts(row).any { term in it } }.performClick()
            shadowOf(activity).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
            MooseJobs.settle()
        }
        // From is opened through its frame and To through its text field; afterwards each field
        // shows its picked term.
        pick(R.id.from_edit_text_frame, "Stop 1")
        pick(R.id.to_edit_text, "Place 1")
        assertEquals("Stop 1", activity.findViewById<TextView>(R.id.from_edit_text).text.toString())
        assertEquals("Place 1", activity.findViewById<TextView>(R.id.to_edit_text).text.toString())

        // the time: arrive by tomorrow
        activity.findViewById<View>(R.id.date_settings_container).performClick()
        val time = ShadowDialog.getLatestDialog() as DateTimeDirectionSelectDialog
        // Arrive by is chosen first, then the right arrow is pressed once, which the date check
        // below expects to move the day to tomorrow.
        time.findViewById<View>(R.id.arrive_by_selection_container)!!.performClick()
        time.findViewById<View>(R.id.right_arrow)!!.performClick()
        time.findViewById<View>(R.id.done_button)!!.performClick()
        MooseJobs.settle()
        // the form's fields and its button are inside the window
        assertTrue(StartFlow.whollyShown(activity.findViewById(R.id.to_edit_text)) && StartFlow.whollyShown(activity.findViewById(R.id.find_journey)))
        activity.findViewById<View>(R.id.find_journey).performClick()
        MooseJobs.settle()
        val details = activity.findViewById<TextView>(R.id.plan_details).text.toString()
        assertTrue(details, details.startsWith(activity.getString(R.string.journey_planner_arrive_by)))
        // The chosen date is read from the view model's search criteria and not from the screen's
        // text.
        val settings = ViewModelProvider(activity)[JourneyPlannerViewModel::class.java].viewState.searchCriteria.settings
        assertEquals(LocalDate.now().plusDays(1), settings.dateTime!!.toLocalDate())
        val plans = activity.findViewById<RecyclerView>(R.id.plans)
        val rows = MooseJobs.rows(plans)
        assertTrue(rows.toString(), "Bus Line 1" in rows)

        // The plan row is clicked through its view holder, which findViewHolderForAdapterPosition
        // returns only once the list has been laid out.
        MooseJobs.laidOut(plans).findViewHolderForAdapterPosition(
            (0 until plans.adapter!!.itemCount).first { plans.adapter!!.getItemViewType(it) == plans.adapter!!.getItemViewType(0) }
        )!!.itemView.performClick()
        MooseJobs.settle()

        val steps = activity.findViewById<RecyclerView>(R.id.plan)
        val stepRows = MooseJobs.rows(steps)
        // The step rows must name the line, the stop where it is boarded and the stop where the
        // passenger gets off.
        assertTrue(stepRows.toString(), stepRows.any { "Take Bus Line 1 from Stop Name" in it })
        assertTrue(stepRows.toString(), stepRows.any { "Get off at Stop 2 Name" in it })

        // the fares dialog: one group per passenger class, from its cheapest fare
        activity.findViewById<View>(R.id.fares_container).performClick()
        MooseJobs.settle()
        val fares = MooseJobs.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(fares.toString(), "Adult" in fares)
        // Any text containing 2.50 passes, so the amount may be shown with a currency sign or a
        // label around it.
        assertTrue(fares.toString(), fares.any { "2.50" in it })
        ShadowDialog.getLatestDialog().dismiss()

        // the plan's map: its route lines and step markers, and a card per step
        activity.tablayout!!.getTabAt(1)!!.select()
        MooseJobs.settle()
        // The map page sits two fragment levels down: the nav host holds ViewPlanFragment, which
        // holds ViewPlanMapFragment, whose PassengerMapFragment owns the map that
        // StandInMaps.state reads.
        val mapPage = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .fragments.filterIsInstance<ViewPlanFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<ViewPlanMapFragment>().single()
        val map = StandInMaps.state(mapPage.childFragmentManager.fragments.filterIsInstance<PassengerMapFragment>().single().map())!!
        // On failure the message lists the kinds of the shapes drawn.
        assertTrue(map.shapes.map { it.kind }.toString(), map.polylines.isNotEmpty() && map.markers.isNotEmpty())
        val cards = MooseJobs.texts(MooseJobs.laidOut(mapPage.requireView()))
        assertTrue(cards.toString(), cards.any { "Take Bus Line 1 from Stop Name" in it })

        // system back on the plan shows the results again
        activity.onBackPressed()
        MooseJobs.settle()
        // Back must not finish the activity, and the plans list must show its rows again.
        assertTrue(!activity.isFinishing && "Bus Line 1" in MooseJobs.rows(activity.findViewById(R.id.plans)))
    }

    @Test
    fun aFaresDetailsKeepItsFareWhenTheScreenIsRecreated() {
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Robolectric.buildActivity keeps the controller, which recreate() below needs.
        val screen = Robolectric.buildActivity(JourneyPlannerActivity::class.java,
            MooseJobs.module<JourneyPlannerUiModule>().createJourneyPlannerIntent(app)).setup()
        MooseJobs.settle()
        // a paper ticket, which has no topup to buy in the app and opens its details instead
        val fulfilment = FareFulfilment("Paper ticket", "Buy it on the bus", null, "paperTicket", amount = 250)
        // The dialog is shown under the tag "details", by which the recreated activity's fragment
        // manager finds it again.
        FareDetailsModalDialogFragment.newInstance(PlanFare("paperticket", "Paper ticket"), fulfilment)
            .show(screen.get().supportFragmentManager, "details")
        MooseJobs.settle()
        // recreate() destroys the activity and builds a new one, and the restored dialog must
        // still show the fare it was created with.
        screen.recreate()
        MooseJobs.settle()
        val details = screen.get().supportFragmentManager.findFragmentByTag("details") as FareDetailsModalDialogFragment
        val texts = MooseJobs.texts(details.requireView())
        assertTrue(texts.toString(), "Paper ticket" in texts && "Buy it on the bus" in texts)
    }
}
