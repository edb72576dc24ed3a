/*
 * Checks that sendReferral starts an activity whose data URI is the configured feedback form,
 * carrying the referral source, the extra text and the OS type as query parameters.
 */
package com.bralelio.feedback

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferralTrackerTest {

    @After fun end() = EarlierProcess.end()

    @Test
    fun feedbackOpensTheConfiguredFormWithWhereTheUserCameFrom() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ReferralTracker.sendReferral(app, "NavigationDrawer", "from a test")
        // The form opens as the started intent's data URI, so its host and query parameters are
        // read from there.
        val form: Uri = shadowOf(app).nextStartedActivity.data!!
        assertEquals("feedback.example", form.host)
        assertEquals("NavigationDrawer", form.getQueryParameter("referral"))
        assertEquals("from a test", form.getQueryParameter("additional"))
        assertEquals("Android", form.getQueryParameter("os_type"))
    }
}
