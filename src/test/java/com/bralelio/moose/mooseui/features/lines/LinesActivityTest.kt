/*
 * Walks from the list of all lines to one line's timetable and on to a stop's departure board,
 * checking at each step that the expected names, and on the timetable a departure time, appear.
 */
package com.bralelio.moose.mooseui.features.lines

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardActivity
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity
import com.bralelio.moose.mooseui.features.lines.single.LineActivity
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
class LinesActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun allLinesThenOneLinesTimetable() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val lines = StartFlow.follow(Intent(app, LinesActivity::class.java))
        val texts = StartFlow.texts(lines)
        assertTrue(texts.toString(), texts.contains("Galashiels - Melrose - Kelso"))
        assertTrue(texts.contains("Galashiels - Selkirk - Hawick"))

        val list = lines.findViewById<RecyclerView>(R.id.lines)
        // Picks the row by its description text among the laid-out children, not by adapter
        // position, so a change in list order does not break the test.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { child ->
            child.findViewById<android.widget.TextView>(R.id.line_description)?.text?.toString() == "Galashiels - Melrose - Kelso"
        }
        row.performClick()
        val line = StartFlow.follow(shadowOf(lines).nextStartedActivity)
        assertEquals(LineActivity::class.java, line.javaClass)
        val timetable = StartFlow.texts(line)
        assertTrue(timetable.toString(), timetable.contains("Galashiels Interchange"))
        assertTrue(timetable.contains("Kelso Bus Station"))
        // One departure time that must appear in the served timetable; it ties the test to the
        // server's data.
        assertTrue(timetable.contains("06:30"))

        // A stop's row opens its departure board.
        line.window.decorView.allViews.first { it.id == R.id.cell_row_stop_name && (it as TextView).text == "Kelso Bus Station" }
            .let { it.parent as View }.performClick()
        val board = StartFlow.follow(shadowOf(line).nextStartedActivity)
        assertEquals(StopDepartureBoardActivity::class.java, board.javaClass)
        // The board shows the tapped stop's name, so the stop was passed along and not just any
        // board opened.
        assertTrue(StartFlow.texts(board).contains("Kelso Bus Station"))
    }
}
