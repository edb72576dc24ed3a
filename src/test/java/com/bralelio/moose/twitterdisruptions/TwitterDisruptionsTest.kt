/*
 * Checks the disruptions screen that lists the operator's tweets. twitter4j is pointed at the
 * address EarlierProcess.begin() returns, and the screen is opened. The test then waits until the
 * account name appears before checking the kept tweet and the ones left out.
 */
package com.bralelio.moose.twitterdisruptions

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TwitterDisruptionsTest {

    @Before fun begin() {
        // twitter4j reads its API address from this setting: the stand-in server's timeline.
        System.setProperty("twitter4j.restBaseURL", EarlierProcess.begin() + "twitter/1.1/")
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() {
        // Cleared after every test, because system properties outlive the test and would send
        // later twitter4j calls to this address.
        System.clearProperty("twitter4j.restBaseURL")
        EarlierProcess.end()
    }

    @Test
    fun showsTheOperatorsTweetsOfTheLastDayWithoutReplies() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = StartFlow.follow(Intent(app, DisruptionsActivity::class.java))
        var texts = StartFlow.texts(screen)
        // Up to 50 polls of three settle rounds each. The texts are read again after each settle,
        // because the tweets arrive after the screen opens.
        for (i in 0 until 50) {
            if (texts.contains("Borders Buses")) break
            StartFlow.settle(3)
            texts = StartFlow.texts(screen)
        }
        assertTrue(texts.toString(), texts.contains("Service 60 diverted via Tweedbank this morning: roadworks in Melrose."))
        // Both the display name and the handle must show.
        assertTrue(texts.contains("Borders Buses") && texts.contains("@bordersbuses"))
        // The reply and the two-day-old tweet are left out.
        assertTrue(texts.none { it.contains("Thanks Jo") || it.contains("Service 95") })
    }
}
