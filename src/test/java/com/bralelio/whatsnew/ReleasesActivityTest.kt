/*
 * Opens the What's new screen through StartFlow.follow and checks which releases the mock server's
 * data puts on it. It does this by matching the screen's texts against the four possible release
 * titles.
 */
package com.bralelio.whatsnew

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.bralelio.whatsnew.ui.ReleasesActivity
import com.torvira.Application
import com.torvira.EarlierProcess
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
class ReleasesActivityTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    /**
     * Of the server's four releases, the future one and the one whose notes are all left out (a
     * note for another platform, a note for a feature the config had off then) are not shown.
     */
    @Test
    fun whatsNewListsTheReleasesThisBuildAndConfigHad() {
        val releases = StartFlow.follow(Intent(ApplicationProvider.getApplicationContext(), ReleasesActivity::class.java))
        // A release is titled by its notes' titles.
        val titles = StartFlow.texts(releases).filter { it in setOf("Timetables, Tickets", "Rewards", "Coming soon", "Welcome") }
        assertEquals(listOf("Timetables, Tickets", "Welcome"), titles)
    }
}
