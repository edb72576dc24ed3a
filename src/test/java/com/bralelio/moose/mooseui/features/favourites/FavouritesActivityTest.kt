/*
 * Covers the favourites screen. Stops and lines saved through FavouritesManager are the only ones
 * listed, and they fit the window without unlabelled buttons. Journeys kept in the older
 * SavedJourneys database are carried into the favourites as plans once the migrated flag is
 * absent.
 */
package com.bralelio.moose.mooseui.features.favourites

import android.content.Intent
import android.view.View
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseui.features.favourites.activity.FavouritesActivity
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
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
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class FavouritesActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun showsTheSavedStopsAndTimetables() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Saved by href before the screen opens, so the screen must load them from storage and not
        // from this instance.
        FavouritesManager(app).apply {
            addFavouriteHref("/network/stops/690000003", Stop::class.java)
            addFavouriteHref("/network/lines/X95", Line::class.java)
        }
        val screen = StartFlow.follow(Intent(app, FavouritesActivity::class.java))
        val texts = StartFlow.texts(screen)
        // The saved ones show whole within the window, under no label-less button (the program's views).
        val content = screen.findViewById<View>(com.bralelio.moose.mooseui.R.id.fragment_holder)
        assertTrue(StartFlow.whollyShown(content.findViewById(com.bralelio.moose.mooseui.R.id.recycler)))
        assertEquals(0, StartFlow.blankButtons(content))
        assertTrue(texts.toString(), texts.contains("Melrose Market Square"))
        assertTrue(texts.contains("Galashiels - Selkirk - Hawick"))
        // Only the saved ones: the other stops and line are not listed.
        assertTrue(!texts.contains("Hawick Bus Station") && !texts.contains("Galashiels - Melrose - Kelso"))
        // Exactly one stop, the one added here: opening the screen stored nothing else.
        assertEquals(1, FavouritesManager(app).loadFavourites().stops.size)
    }

    @Test
    fun journeysSavedByTheOlderVersionAreKeptOnUpdate() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The older version kept saved journeys in their own database, and no favourite stops.
        app.openOrCreateDatabase("SavedJourneys", 0, null).apply {
            // Each row holds both ends' name, latitude and longitude, all as text as the columns
            // declare.
            execSQL("create table journeys (from_name text, from_lat text, from_lng text, to_name text, to_lat text, to_lng text)")
            execSQL("insert into journeys values (?, ?, ?, ?, ?, ?)", arrayOf("Galashiels Interchange", "55.6167", "-2.8058", "Kelso Square", "55.5986", "-2.4339"))
            // Marks the database with user version 2 before closing it.
            version = 2
            close()
        }
        // Removing the migrated flag lets the migration run on the next load, whatever earlier
        // start-up did.
        app.getSharedPreferences("com.bralelio.moose.mooseui.favourites_sync", 0).edit().remove("migrated").commit()

        // The one inserted journey becomes one plan on the first load after the flag is cleared.
        assertEquals(1, FavouritesManager(app).loadFavourites().plans.size)
        val texts = StartFlow.texts(StartFlow.follow(Intent(app, FavouritesActivity::class.java)))
        // The screen then lists that plan by the names of its two ends.
        assertTrue(texts.toString(), texts.contains("Galashiels Interchange") && texts.contains("Kelso Square"))
    }
}
