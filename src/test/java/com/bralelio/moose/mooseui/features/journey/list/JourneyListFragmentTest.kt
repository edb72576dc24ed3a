/*
 * Guards against a crash when the journey screen is torn down right after its visits appear. The
 * test opens JourneyActivity for a journey dated tomorrow and waits for the visits list to fill.
 * It then destroys the activity and runs the main looper forward, so delayed work still posted
 * fires against the dead screen, and passes if nothing throws.
 */
package com.bralelio.moose.mooseui.features.journey.list

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.journey.JourneyActivity
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDate
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JourneyListFragmentTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun leavingTheJourneyRightAfterItsVisitsShowDoesNotCrash() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // plusDays(1) makes the date in the journey path always the day after the run.
        val screen = Robolectric.buildActivity(JourneyActivity::class.java, JourneyActivity.newIntent(app,
            "/network/journeys/60/outbound/0?date=${LocalDate.now().plusDays(1)}", "60", "/network/stops/690000001")).setup()
        StartFlow.settle()
        assertTrue(screen.get().findViewById<RecyclerView>(R.id.visits).adapter!!.itemCount > 0)
        // The user goes back before the list's delayed scroll to the current visit has run.
        screen.pause().stop().destroy()
        // Idling 300 ms of main-looper time runs the Runnables due within that window after the
        // destroy; nothing is asserted, so any exception there fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }
}
