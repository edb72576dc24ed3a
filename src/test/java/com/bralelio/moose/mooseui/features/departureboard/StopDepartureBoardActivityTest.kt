/*
 * Opens a stop's departure board through the start flow and checks its title and that departures
 * towards both destinations served are listed. It then taps the star and checks that the stop is
 * stored as a favourite and that the star shows selected.
 */
package com.bralelio.moose.mooseui.features.departureboard

import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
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
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class StopDepartureBoardActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        // Goes through the launch activity first, as the app does, before any screen under test is
        // opened.
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun showsTheStopsNextDeparturesAndSavesItAsFavourite() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val board = StartFlow.follow(StopDepartureBoardActivity.newIntent(app, "/network/stops/690000001", "Galashiels Interchange"))
        val texts = StartFlow.texts(board)
        assertEquals("Galashiels Interchange", board.title.toString())
        // Both lines leave this stop, towards Kelso and towards Hawick.
        assertTrue(texts.toString(), texts.contains("Kelso Bus Station"))
        assertTrue(texts.contains("Hawick Bus Station"))

        val star = board.findViewById<ImageView>(R.id.favourite)
        star.performClick()
        // A fresh FavouritesManager reads what was stored, so the check covers persistence and not
        // just the star's state; endsWith also accepts a stored absolute link.
        val favourites = FavouritesManager(app).loadFavourites().stops.map { it.href }
        assertTrue(favourites.toString(), favourites.any { it.endsWith("/network/stops/690000001") })
        assertTrue(star.isSelected)
    }
}
