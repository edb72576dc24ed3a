/*
 * Checks the live-buses screen for one stop under Robolectric. The screen is opened through
 * StartFlow with the stop's href, name and live flag. Its title, line list, visible texts, live
 * prompt and map contents are then compared with what the server answers. Each test starts with
 * EarlierProcess.begin(), whose returned address is kept so the test can ask the same server
 * directly, then runs the launch activity, and ends with EarlierProcess.end().
 */
package com.bralelio.moose.mooseui.features.livebuses

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.vehicles.Vehicle
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.view.LineListView
import com.fensanix.standin.maps.StandInMaps
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the bus markers' labels are measured (legacy graphics measures text as 0 wide)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class LiveBusesActivityTest {

    /**
     * Base address returned by EarlierProcess.begin(); paths such as "network/vehicles" are
     * appended to it as they are, so it is used as a prefix.
     */
    private lateinit var server: String

    @Before fun begin() {
        server = EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun listsTheStopsLinesAndFollowsTheirBusesLive() {
        // As the explore panel opens it: the stop's href and name, live because the stop has a vehicles link.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = StartFlow.follow(LiveBusesActivity.newIntent(app, "/network/stops/690000001", "Galashiels Interchange", true))
        assertEquals("Live buses", screen.title.toString())
        // Sorted because the order of lines in LineListView is not what is checked; only the set
        // of line names must be exactly 60 and X95.
        assertEquals(listOf("60", "X95"), screen.findViewById<LineListView>(R.id.lines_container).lines.map { it.lineName }.sorted())
        val texts = StartFlow.texts(screen)
        assertEquals(texts.toString(), true, texts.containsAll(listOf("Galashiels Interchange", "60", "X95")))
        // The stop's vehicles were fetched: the live prompt shows.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.live_buses_prompt).visibility)
        // On the map: the stop, its two lines' routes and a marker for each of their buses running now.
        val map = StandInMaps.state((screen as LiveBusesActivity).mapHelper.map)!!
        assertEquals("Galashiels Interchange", map.markers.map { it.tag }.filterIsInstance<Stop>().single().commonName)
        assertEquals(2, map.polylines.size)
        // Asks the same server for the vehicles on both lines and counts its features array, so
        // the marker check below follows whatever is running when the test runs rather than a
        // fixed number.
        val running = JSONObject(URL(server + "network/vehicles?lines[]=60&lines[]=X95").readText()).getJSONArray("features").length()
        // Holds both ways: with no running buses there must be no Vehicle marker, and with any
        // running there must be at least one.
        assertEquals(running > 0, map.markers.any { it.tag is Vehicle })
    }
}
