/*
 * Opens the disruptions list and checks that the current alert sits above the planned-disruptions
 * header and the planned one below it, and that the list fits the window. It then taps the first
 * alert and checks that the detail screen shows its text.
 */
package com.bralelio.moose.mooseui.features.disruptions

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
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
class DisruptionsActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun listsCurrentAndPlannedDisruptionsAndOpensOne() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = StartFlow.follow(Intent(app, DisruptionsActivity::class.java))
        // The order checks below read positions in this list as positions on screen.
        val texts = StartFlow.texts(screen)
        assertTrue(texts.toString(), texts.contains("Melrose Market Square stop closed"))
        assertTrue(texts.contains("Hawick roadworks"))
        // The current alert comes before the planned header, the planned one after it.
        assertTrue(texts.indexOf("Melrose Market Square stop closed") < texts.indexOf("Planned disruptions"))
        assertTrue(texts.indexOf("Planned disruptions") < texts.indexOf("Hawick roadworks"))

        val list = screen.findViewById<RecyclerView>(com.bralelio.moose.mooseui.R.id.recycler)
        // The list shows whole within the window, its first alert in view.
        assertTrue(StartFlow.whollyShown(list) && StartFlow.whollyShown(list.findViewHolderForAdapterPosition(1)!!.itemView))
        // The tap goes to adapter position 1, the row just checked as the first alert; the detail
        // screen must open for it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The list starts the detail screen itself; follow() brings that intent up so its texts
        // can be read.
        val detail = StartFlow.follow(shadowOf(screen).nextStartedActivity)
        assertEquals(DisruptionDetailActivity::class.java, detail.javaClass)
        assertTrue(StartFlow.texts(detail).any { it.startsWith("Buses on the 60 use a temporary stop") })
    }
}
