/*
 * Opens a line's timetable by deep link and checks the table's data and layout. It then uses the
 * settings dialog to pick the second direction and move the day forward. Finally it reads the new
 * href from the activity's view model. The href is checked rather than the reloaded table, and the
 * test settles after Done so the model has taken the new choices before the href is read.
 */
package com.fensanix.features.timetables

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cleveroad.adaptivetablelayout.AdaptiveTableLayout
import com.fensanix.features.timetables.api.Cell
import com.fensanix.features.timetables.ui.activity.TimetableActivity
import com.fensanix.features.timetables.ui.adapter.TableAdapter
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel
import com.fensanix.framework.util.asApiString
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.joda.time.LocalDate
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uk.co.bordersbuses.start.StartFlow

/** Job 6: a line's timetable table from its deep link, with the direction and day choices. */
@RunWith(RobolectricTestRunner::class)
class TimetableActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    @Test
    fun showsTheTableAndReloadsForAnotherDirectionAndDay() {
        val activity = MooseJobs.open("/services/mock-operator/service-1/timetables")
        assertTrue(activity.javaClass.name, activity is TimetableActivity)

        val table = activity.findViewById<AdaptiveTableLayout>(R.id.timetable)
        // The adapter's source data is read directly, as a grid of cells indexed by row, then
        // column.
        val data = (table.adapter as TableAdapter).tableSource.data
        // a header row, then one row per waypoint with a stop
        assertEquals(7, data.size)
        // Row 1, column 0 is the first stop's header; the casts fail if the cells are of other
        // types.
        assertEquals("Stop Name", (data[1][0] as Cell.RowHeader).stop.commonName)
        // the first journey leaves the first stop at midnight
        assertEquals("00:00", (data[1][1] as Cell.TimeCell).time)
        // the first stop's name is shown in its row header, inside the window
        val header = (0 until table.childCount).map { table.getChildAt(it) }
            .mapNotNull { it.findViewById<android.widget.TextView>(R.id.row_header) }.first { it.text == "Stop Name" }
        // Only children attached to the table are searched, so the header must be among the cells
        // laid out in the window.
        assertTrue(StartFlow.whollyShown(header))

        activity.findViewById<View>(R.id.settings_container).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val directions = dialog.findViewById<RecyclerView>(R.id.direction_list)!!
        // Laid out first, because findViewHolderForAdapterPosition returns null for a row that has
        // no view.
        MooseJobs.laidOut(directions)
        // Position 1 is the second direction, which the href check below expects to be inbound.
        directions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // One tap on the right arrow moves the day by one; Done then applies both choices.
        dialog.findViewById<View>(R.id.right_arrow)!!.performClick()
        dialog.findViewById<View>(R.id.done_button)!!.performClick()
        MooseJobs.settle()

        // ViewModelProvider on the same activity returns the instance the activity already holds,
        // so its href reflects the choices just made.
        val model = ViewModelProvider(activity as TimetableActivity)[TimetableViewModel::class.java]
        assertTrue(model.timetableHref, model.timetableHref.contains("direction=inbound"))
        // the right arrow moved the day from today to tomorrow
        assertTrue(model.timetableHref, model.timetableHref.contains("date=" + LocalDate.now().plusDays(1).asApiString()))
    }
}
