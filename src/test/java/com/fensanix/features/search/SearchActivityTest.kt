package com.fensanix.features.search

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.fensanix.api.features.search.SearchResult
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

/** Job 3: the places and lines tabs of the search; a picked place goes back, a picked line opens its timetable. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    private fun search(term: String): SearchActivity {
        MooseJobs.acceptTerms()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        return MooseJobs.launch(MooseJobs.module<SearchUiModule>().createSearchWithPrefill(app, term)) as SearchActivity
    }

    @Test
    fun findsPlacesAndGivesThePickedOneBack() {
        val activity = search("Stop")
        val results = activity.findViewById<RecyclerView>(R.id.search_results)
        val rows = MooseJobs.rows(results)
        assertTrue(rows.toString(), rows.any { it.contains("Stop 1") })
        assertTrue(rows.toString(), rows.any { it.contains("Place 1") })

        (0 until results.childCount).map { results.getChildAt(it) }
            .first { row -> MooseJobs.texts(row).any { it.contains("Place 1") } }.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Place 1", shadowOf(activity).resultIntent.getStringExtra("result.title"))
        assertEquals("result-3", shadowOf(activity).resultIntent.getParcelableExtra<SearchResult>("search.result")!!.id)
    }

    @Test
    fun listsTheLinesAndOpensATimetable() {
        // the lines tab filters the lines by the same term
        val activity = search("Bus")
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        MooseJobs.settle()
        val lines = activity.findViewById<RecyclerView>(R.id.lines)
        val rows = MooseJobs.rows(lines)
        assertTrue(rows.toString(), rows.any { "Bus Line 1" in it })
        (0 until lines.childCount).map { lines.getChildAt(it) }
            .first { row -> MooseJobs.texts(row).any { "Bus Line 1" in it } }.performClick()
        val timetable = MooseJobs.next(activity)
        assertTrue(timetable.javaClass.name, timetable is TimetableActivity)
    }
}
