/*
 * Checks the journey-planner search screen, opened through StartFlow with an empty initial query.
 * After a place name is typed into its search field and the app settles, the screen must list both
 * a place and a stop that match. It must also leave out a stop that does not match.
 */
package com.bralelio.moose.mooseui.features.search

import android.widget.EditText
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.search.journeyplanner.SearchActivity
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
class JourneyPlannerSearchActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun findsPlacesAndStopsForAnOriginOrDestination() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = StartFlow.follow(SearchActivity.createIntent(app, ""))
        screen.findViewById<EditText>(R.id.search_edit_text).setText("Melrose")
        // Forty settle rounds give the typed text time to pass through any delay and lookup before
        // the texts are read.
        StartFlow.settle(40)
        val texts = StartFlow.texts(screen)
        assertTrue(texts.toString(), texts.contains("Melrose Abbey"))
        assertTrue(texts.contains("Melrose Market Square"))
        // Kelso Bus Station must be absent, so results are filtered by the query rather than
        // listing every stop.
        assertTrue(!texts.contains("Kelso Bus Station"))
    }
}
