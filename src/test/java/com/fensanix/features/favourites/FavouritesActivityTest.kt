package com.fensanix.features.favourites

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.favourites.ui.activity.FavouritesActivity
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import data.mock.LinesMock
import data.mock.StopsMock
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: the saved stops, journeys and timetables from the drawer; removing one. */
@RunWith(RobolectricTestRunner::class)
class FavouritesActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun listsTheSavedStopAndTimetableAndRemovesTheStop() {
        val start = MooseJobs.start()
        mooseComponent().favouritesPreferences().apply {
            clear()
            favourite(StopsMock.STOP_1)
            favourite(LinesMock.LINE_1)
        }
        val drawer = start.findViewById<RecyclerView>(com.fensanix.framework.R.id.drawer_list)
        val items = (drawer.adapter as MenuAdapter).menuItems.values.filterIsInstance<FeatureMenuItem>()
        val row = items.indexOfFirst { it.activity == FavouritesActivity::class.java }
        assertTrue(items.map { it.activity }.toString(), row >= 0)
        MooseJobs.laidOut(drawer).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val favourites = MooseJobs.next(start)
        assertTrue(favourites is FavouritesActivity)

        val recycler = favourites.findViewById<RecyclerView>(R.id.recycler)
        val rows = MooseJobs.rows(recycler)
        assertTrue(rows.toString(), "Stop Name" in rows)
        assertTrue(rows.toString(), "Bus Line 1" in rows.joinToString())

        val stopRow = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { "Stop Name" in MooseJobs.texts(it) }
        stopRow.findViewById<View>(R.id.delete_button).performClick()
        MooseJobs.settle()
        assertFalse(MooseJobs.rows(recycler).toString(), "Stop Name" in MooseJobs.rows(recycler))
        assertFalse(mooseComponent().favouritesPreferences().isFavourite(StopsMock.STOP_1.href))
    }
}
