/*
 * Drives the map screen. The map starts on the operator's centre and asks the user to zoom in;
 * once zoomed, nearby stops from the server show. The search bar hands a picked stop or place back
 * as an activity result, and choosing lines for live buses draws each line's shape in its darkened
 * colour. explore() opens the screen twice because only the second visit starts from the kept
 * centre.
 */
package com.bralelio.moose.mooseui.features.explore

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.fensanix.standin.maps.StandInMaps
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
class ExploreActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    /**
     * Both visits go through the start flow; tests drive only the instance returned, the one
     * opened after the first visit has fetched the operator.
     */
    private fun explore(): ExploreActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        StartFlow.follow(Intent(app, ExploreActivity::class.java)) // the first visit fetches the operator and keeps its centre
        return StartFlow.follow(Intent(app, ExploreActivity::class.java)) as ExploreActivity
    }

    @Test
    fun showsTheServersStopsAroundTheOperatorsCentreAndSearchesThem() {
        val screen = explore()
        // state() gives the map's recorded camera, markers and polylines; the !! fails the test at
        // once if the screen has no map.
        val map = StandInMaps.state(screen.mapHelper.map)!!
        // One menu icon: the search bar's; the drawer's action bar with its own icon doesn't show.
        assertTrue(StartFlow.whollyShown(screen.findViewById(R.id.menu_icon)) && !screen.findViewById<View>(R.id.default_toolbar).isShown)
        // The map went to the operator's centre and asks to be zoomed in; zoomed in there, the server's stops near it show.
        assertEquals(55.6, map.target.latitude, 0.001)
        assertEquals(-2.8, map.target.longitude, 0.001)
        assertTrue(StartFlow.texts(screen).contains("Zoom in to see stops"))
        // Zooming to 15 at the same target plays the user zooming in; settle lets the stop fetch
        // and marker drawing finish.
        map.moveCamera(map.target, 15f)
        StartFlow.settle()
        val stops = map.markers.map { it.title }
        // Galashiels in and Hawick out shows that the markers are limited to stops near the
        // centre, not every stop the server knows.
        assertTrue(stops.toString(), "Galashiels Interchange" in stops && "Hawick Bus Station" !in stops)

        // The search bar opens the search; the stop picked there is selected on the map.
        val searchBar = screen.findViewById<View>(R.id.search_frame)
        assertTrue(searchBar.isEnabled)
        searchBar.performClick()
        // The request intent is kept so the search results can later be delivered against it.
        val request = shadowOf(screen).nextStartedActivity
        val search = StartFlow.follow(request)
        search.findViewById<EditText>(R.id.search_edit_text).setText("Melrose")
        // A longer settle than elsewhere, so the search typed above has time to answer before the
        // tap.
        StartFlow.settle(40)
        SignedIn.tap(search, "Melrose Market Square")
        // Robolectric does not deliver results by itself; receiveResult hands the search screen's
        // result intent back to the map screen.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(search).resultIntent)
        StartFlow.settle()
        assertTrue(StartFlow.texts(screen).toString(), StartFlow.texts(screen).contains("Melrose Market Square"))
        assertTrue(map.markers.any { it.title == "Melrose Market Square" })
        // A place (no stop) picked instead: its sheet has no lines, nor their label.
        SignedIn.tap(search, "Melrose Abbey")
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(search).resultIntent)
        StartFlow.settle()
        assertTrue(screen.findViewById<View>(R.id.marker_info).isShown && !screen.findViewById<View>(R.id.lines_served).isShown)
        StartFlow.report(screen)
    }

    @Test
    fun drawsTheLinesChosenForLiveBuses() {
        val screen = explore()
        val map = StandInMaps.state(screen.mapHelper.map)!!
        map.moveCamera(map.target, 15f)
        StartFlow.settle()
        // With no lines chosen, "Live buses off" opens the line picker: lines 60 and X95 are ticked, then Done.
        SignedIn.tap(screen, "Live buses off")
        // The line picker is the single dialog fragment on screen; its window's decor view limits
        // where the taps look for labels.
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.window!!.decorView
        listOf("Galashiels - Melrose - Kelso", "Galashiels - Selkirk - Hawick", "Done").forEach { SignedIn.tap(screen, it, picker) }
        // Shapes arrive after Done, so the test waits for two polylines rather than checking at
        // once.
        SignedIn.until { map.polylines.size >= 2 }
        // Each line's shape (from its shapes link) is drawn in the line's colour, darkened as LineColours does.
        val colours = listOf("#1565C0", "#2E7D32").map { ColorUtils.blendARGB(Color.parseColor(it), 0, 0.2f) }
        // Compared as sets, so the order in which the lines are drawn does not matter.
        assertEquals(colours.toSet(), map.polylines.map { it.properties["color"] }.toSet())
    }
}
