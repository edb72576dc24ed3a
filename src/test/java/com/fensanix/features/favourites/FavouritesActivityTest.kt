/*
 * Tests the favourites screen under Robolectric. The first test saves a stop from its departure
 * board, a line from its timetable and a journey from the planner, settling after each save. Only
 * then does it start the app, open FavouritesActivity from the drawer and check all three rows.
 * Finally it deletes the stop row and confirms through favouritesPreferences that the stop is no
 * longer saved. The second test runs with the night qualifier and checks that the empty screen's
 * filled button keeps readable text.
 */
package com.fensanix.features.favourites

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.departureboard.di.DeparturesUiModule
import com.fensanix.features.favourites.ui.activity.FavouritesActivity
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.google.android.material.button.MaterialButton
import data.mock.StopsMock
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

/** Job 2: the saved stops, journeys and timetables from the drawer; removing one. */
@RunWith(RobolectricTestRunner::class)
class FavouritesActivityTest {
    companion object {
        /**
         * Runs once before any test in the class.
         */
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun savesAStopALineAndAJourneyListsThemAndRemovesTheStop() {
        // Both tests accept the terms before launching any activity.
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // a stop saved from its departure board, a line from its timetable
        val board = MooseJobs.launch(
            MooseJobs.module<DeparturesUiModule>().createDepartureBoardIntent(app, StopsMock.STOP_1.href)
        )
        // clickMenuItem triggers the toolbar item directly, without opening the options menu.
        shadowOf(board).clickMenuItem(R.id.action_favorite)
        MooseJobs.settle()
        // The timetable is reached by path and not by intent; its favourite view is then clicked
        // on the returned activity.
        val timetable = MooseJobs.open("/services/mock-operator/service-1/timetables")
        timetable.findViewById<View>(R.id.timetable_favourite).performClick()
        MooseJobs.settle()
        // and a journey from the planner's results (its ends are map points)
        MooseJobs.open("/journey-plan/50.7287,-1.984/50.7227,-1.9724").findViewById<View>(R.id.save_journey_icon).performClick()
        MooseJobs.settle()

        val start = MooseJobs.start()
        val drawer = start.findViewById<RecyclerView>(com.fensanix.framework.R.id.drawer_list)
        val items = (drawer.adapter as MenuAdapter).menuItems.values.filterIsInstance<FeatureMenuItem>()
        val row = items.indexOfFirst { it.activity == FavouritesActivity::class.java }
        assertTrue(items.map { it.activity }.toString(), row >= 0)
        MooseJobs.laidOut(drawer).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val favourites = MooseJobs.next(start)
        assertTrue(favourites is FavouritesActivity)

        val recycler = favourites.findViewById<RecyclerView>(R.id.recycler)
        // the list shows whole within the window
        assertTrue(StartFlow.whollyShown(recycler))
        val rows = MooseJobs.rows(recycler)
        assertTrue(rows.toString(), "Stop Name" in rows)
        // The line name is searched for in all rows joined into one string, so it passes even when
        // the name sits inside a longer row text.
        assertTrue(rows.toString(), "Bus Line 1" in rows.joinToString())
        // Both ends of the saved journey are map points, so from_name and to_name are each
        // expected to show this string.
        val point = app.getString(R.string.modal_middle_of_nowhere)
        // The ?. calls skip rows that lack these views, such as the stop and line rows, which give
        // null and so do not match.
        assertTrue(rows.toString(), (0 until recycler.childCount).map { recycler.getChildAt(it) }.any { row ->
            row.findViewById<TextView>(R.id.from_name)?.text?.toString() == point && row.findViewById<TextView>(R.id.to_name)?.text?.toString() == point
        })

        val stopRow = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { "Stop Name" in MooseJobs.texts(it) }
        // The delete button is looked up inside the stop's row, so only that favourite is removed.
        stopRow.findViewById<View>(R.id.delete_button).performClick()
        MooseJobs.settle()
        // The rows are re-read after settle, so the check sees the list as it is after the
        // removal.
        assertFalse(MooseJobs.rows(recycler).toString(), "Stop Name" in MooseJobs.rows(recycler))
        // Besides the list, the stored favourites must no longer hold the stop's href.
        assertFalse(mooseComponent().favouritesPreferences().isFavourite(StopsMock.STOP_1.href))
    }

    @Test
    @Config(qualifiers = "night")
    fun filledButtonsWordsReadInDarkMode() {
        MooseJobs.acceptTerms()
        val favourites = MooseJobs.launch(Intent(ApplicationProvider.getApplicationContext(), FavouritesActivity::class.java))
        // with nothing saved, "Find a stop" shows; its words read on its fill (the enabled state's colorPrimary)
        val button = favourites.findViewById<MaterialButton>(R.id.stops)
        assertTrue(MooseJobs.texts(favourites).toString(), button.isShown)
        // getColorForState picks the tint for the button's current drawable state and falls back
        // to 0 when none matches. The contrast check below then compares that fill with the
        // current text colour.
        val fill = button.backgroundTintList!!.getColorForState(button.drawableState, 0)
        assertTrue(ColorUtils.calculateContrast(button.currentTextColor, fill) >= 3.0)
    }
}
