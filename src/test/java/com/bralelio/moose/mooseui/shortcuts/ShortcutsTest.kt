/*
 * Checks the launcher's dynamic shortcuts. After the launch activity has run, ShortcutManager must
 * hold shortcuts with the ids favourites, journey-planner and timetables. Following each one's
 * Intent must open the matching activity.
 */
package com.bralelio.moose.mooseui.shortcuts

import android.content.pm.ShortcutManager
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseui.features.favourites.activity.FavouritesActivity
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity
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
@Config(application = Application::class)
class ShortcutsTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun theLauncherShortcutsOpenFavouritesThePlannerAndTheTimetables() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Keyed by id; getValue below throws if an id is missing, which fails the test.
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.associateBy { it.id }
        // The id is the assertion message, so a failure names the shortcut that opened the wrong
        // screen.
        mapOf("favourites" to FavouritesActivity::class.java, "journey-planner" to JourneyPlannerActivity::class.java,
            "timetables" to LinesActivity::class.java).forEach { (id, screen) ->
            assertEquals(id, screen, StartFlow.follow(shortcuts.getValue(id).intent!!).javaClass)
        }
    }
}
