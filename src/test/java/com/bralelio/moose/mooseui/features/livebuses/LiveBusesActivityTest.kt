package com.bralelio.moose.mooseui.features.livebuses

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.view.LineListView
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class LiveBusesActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun listsTheStopsLinesAndFollowsTheirBusesLive() {
        // As the explore panel opens it: the stop's href and name, live because the stop has a vehicles link.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = StartFlow.follow(LiveBusesActivity.newIntent(app, "/network/stops/690000001", "Galashiels Interchange", true))
        assertEquals("Live buses", screen.title.toString())
        assertEquals(listOf("60", "X95"), screen.findViewById<LineListView>(R.id.lines_container).lines.map { it.lineName }.sorted())
        val texts = StartFlow.texts(screen)
        assertEquals(texts.toString(), true, texts.containsAll(listOf("Galashiels Interchange", "60", "X95")))
        // The stop's vehicles were fetched: the live prompt shows.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.live_buses_prompt).visibility)
    }
}
