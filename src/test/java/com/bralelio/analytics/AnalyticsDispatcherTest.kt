/*
 * Checks that the dispatcher forwards events to the analytics library only once the app config is
 * enabled, maps each event type to the library's matching event class, and drops a login that
 * lacks its required attributes. It checks the events recorded on the Answers instance directly.
 */
package com.bralelio.analytics

import androidx.test.core.app.ApplicationProvider
import com.bralelio.injection.AppConfig
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.crashlytics.android.answers.LoginEvent
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsDispatcherTest {

    /**
     * Turns analytics off and empties the recorded events after each test, since both live in
     * shared singletons that would otherwise carry into the next test.
     */
    @After fun end() { AppConfig.getInstance().enabled = false; Answers.getInstance().events.clear(); EarlierProcess.end() }

    @Test
    fun eventsReachTheEnabledProvidersByType() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val page = AnalyticsDispatcher.buildPageAttributes("AboutActivity")
        // With analytics not yet enabled, this event must not reach Answers at all.
        AnalyticsDispatcher.dispatch(AnalyticsEvent("Ignored", AnalyticsEventType.event, page, null), app)
        assertTrue(Answers.getInstance().events.isEmpty())

        AppConfig.getInstance().enabled = true
        AnalyticsDispatcher.dispatch(AnalyticsEvent("Terms Accepted", AnalyticsEventType.event, page, null), app)
        AnalyticsDispatcher.dispatch(AnalyticsEvent("Login", AnalyticsEventType.login,
            mapOf("Login Success" to "true", "User ID" to "u-1001"), null), app)
        // A login without its required attributes is dropped.
        AnalyticsDispatcher.dispatch(AnalyticsEvent("Login", AnalyticsEventType.login, mapOf("Login Success" to "true"), null), app)

        val events = Answers.getInstance().events
        // Two of the three enabled dispatches arrive, in order: first the custom event built from
        // the page attributes, then the complete login.
        assertEquals(2, events.size)
        // The page name given to buildPageAttributes comes back under the Current Page attribute.
        assertEquals("AboutActivity", (events[0] as CustomEvent).attributes["Current Page"])
        assertTrue((events[1] as LoginEvent).success)
    }
}
