/*
 * Walks the services deep links. The top-level list opens a category, the category opens a line's
 * timetable, and a network-change link shows its title and detail, then returns to the list on
 * back. The timetable step pins the clock to 18:00 today so the scrolled-to column is predictable.
 * clock() restores the system clock after every test, so the fixed time cannot leak into later
 * ones.
 */
package com.fensanix.features.services

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.timetables.ui.activity.TimetableActivity
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import com.fensanix.puffin.PuffinJobs
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: the services list (/services), a category's lines, and a network change (/network-change/{id}). */
@RunWith(RobolectricTestRunner::class)
class ServicesActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @After fun clock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun listsTheCategoriesAndOpensOneToItsLines() {
        val services = MooseJobs.open("/services")
        assertTrue(services.javaClass.name, services is ServicesActivity)
        val recycler = services.findViewById<RecyclerView>(R.id.recycler_view)
        val rows = MooseJobs.rows(recycler)
        assertTrue(rows.toString(), "Town services" in rows)

        PuffinJobs.clickRow(recycler, "Town services")
        val category = MooseJobs.next(services)
        // A category opens another ServicesActivity rather than a separate screen type.
        assertTrue(category.javaClass.name, category is ServicesActivity)
        val lines = MooseJobs.rows(category.findViewById(R.id.recycler_view))
        assertTrue(lines.toString(), lines.any { "Bus Line 1" in it })
        assertTrue(lines.toString(), lines.any { "Very long named Bus Line 3" in it })

        // Bus Line 1 opens its timetable. It scrolls to the next departure; the mock's run from 00:00 to
        // 12:00, so in the evening it opens at the first column.
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now().toDateTime(LocalTime(18, 0)).millis)
        // The row is looked up in the category screen's list, not the top-level one it was opened
        // from.
        PuffinJobs.clickRow(category.findViewById(R.id.recycler_view), "Bus Line 1")
        val timetable = MooseJobs.next(category)
        val shown = MooseJobs.texts(timetable)
        // All three texts must be shown together, which ties the line, its first stop and the
        // first column's time to a single screen.
        assertTrue(shown.toString(), timetable is TimetableActivity && shown.containsAll(listOf("Bus Line 1", "Stop Name", "00:00")))
    }

    @Test
    fun showsANetworkChange() {
        val change = MooseJobs.open("/network-change/change-1")
        assertTrue(change.javaClass.name, change is ServicesActivity)
        assertEquals("Line 1 timetable change", change.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(change.findViewById<TextView>(R.id.detail).text.contains("every 15 minutes"))
        // system back goes to the services list
        change.onBackPressed(); MooseJobs.settle()
        // The screen must not be finishing: back is handled inside it, showing the services list
        // again instead of closing.
        assertTrue(!change.isFinishing && "Town services" in MooseJobs.rows(change.findViewById(R.id.recycler_view)))
    }
}
