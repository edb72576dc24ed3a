/*
 * Drives the search screen in two ways. From the explore screen's search, picking a stop finishes
 * search with RESULT_OK and explore shows that stop's sheet. From a prefilled search, the lines
 * tab is tapped through to a timetable. search() accepts the terms and launches the intent built
 * by the search UI module, so the launch starts past the terms screen; MooseJobs.settle runs after
 * each step that leaves work pending, before views are read.
 */
package com.fensanix.features.search

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.explore.ui.info.StopModalWindowFragment
import com.fensanix.features.search.di.SearchUiModule
import com.fensanix.features.search.ui.activity.SearchActivity
import com.fensanix.features.timetables.ui.activity.TimetableActivity
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: a stop picked in the explore search opens its sheet; the lines tab, whose picked line opens its timetable. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    /**
     * Accepts the terms before building the intent, so the launch reaches SearchActivity itself;
     * the cast fails if another screen opens.
     */
    private fun search(term: String): SearchActivity {
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        return MooseJobs.launch(MooseJobs.module<SearchUiModule>().createSearchWithPrefill(app, term)) as SearchActivity
    }

    @Test
    fun aStopPickedInExploresSearchOpensItsSheet() {
        val explore = MooseJobs.start() as ExploreActivity
        // The second value of the pair is not needed here; only the activity is checked.
        val (activity, _) = MooseJobs.pickInExploresSearch(explore, "Stop", "Stop 1")
        assertTrue(activity is SearchActivity)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Settling lets explore handle the search result before its bottom sheet is read.
        MooseJobs.settle()
        // a stop result selects its stop on the map: the stop's own sheet, not the search sheet
        val sheet = explore.supportFragmentManager.findFragmentById(R.id.bottom_sheet)
        // The message is the sheet's class name, or null when no fragment holds the bottom sheet.
        assertTrue(sheet?.javaClass?.name, sheet is StopModalWindowFragment)
        assertTrue("Stop Name" in MooseJobs.texts(sheet!!.requireView()))
    }

    @Test
    fun listsTheLinesAndOpensATimetable() {
        // the lines tab filters the lines by the same term
        val activity = search("Bus")
        // Index 1 is the lines tab; setting currentItem switches pages without a swipe.
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        MooseJobs.settle()
        val lines = activity.findViewById<RecyclerView>(R.id.lines)
        val rows = MooseJobs.rows(lines)
        // The row texts are checked first, so a failure prints them before any row view is
        // searched for.
        assertTrue(rows.toString(), rows.any { "Bus Line 1" in it })
        (0 until lines.childCount).map { lines.getChildAt(it) }
            .first { row -> MooseJobs.texts(row).any { "Bus Line 1" in it } }.performClick()
        // next returns the activity that the row click started from the search screen.
        val timetable = MooseJobs.next(activity)
        assertTrue(timetable.javaClass.name, timetable is TimetableActivity)
    }
}
