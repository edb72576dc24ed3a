/*
 * Opens My tickets, turns on the expiry and heartbeat switches in the notification settings, and
 * checks that exactly three tagged jobs are pending. It then runs each job by hand through run,
 * which builds the service and its JobParameters reflectively. Each run is checked for its effect:
 * a fresh refresh date, or posted notifications.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.PersistableBundle
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences
import com.torvira.Application
import com.torvira.EarlierProcess
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class TicketJobsTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Runs a scheduled job as JobScheduler would: its service, handed the job's id and extras. */
    private fun run(job: JobInfo) {
        // Loads the job's service by the class name in its component and creates it through
        // Robolectric's service lifecycle.
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(job.service.className) as Class<android.app.job.JobService>)
        // The widest public constructor is chosen. Each parameter is filled by type: every int
        // gets the job id, every boolean false, the PersistableBundle the job's extras, anything
        // else null.
        val constructor = JobParameters::class.java.constructors.maxByOrNull { it.parameterCount }!!
        val args = constructor.parameterTypes.map {
            when (it) {
                Int::class.javaPrimitiveType -> job.id
                Boolean::class.javaPrimitiveType -> false
                PersistableBundle::class.java -> job.extras
                else -> null
            }
        }
        // onStartJob's return value is ignored; the settle afterwards runs the work the job
        // posted.
        service.onStartJob(constructor.newInstance(*args.toTypedArray()) as JobParameters)
        StartFlow.settle()
    }

    @Test
    fun ticketsAndTheNotificationSettingsScheduleTheJobsAndEachRunDoesItsWork() {
        SignedIn.myTickets()
        val about = SignedIn.settings()
        SignedIn.tap(about, "Ticket notifications")
        val settings = StartFlow.follow(shadowOf(app).nextStartedActivity)
        // Setting isChecked changes the switches as a user toggle would; the jobs read next are
        // expected once both switches are on.
        settings.findViewById<CompoundButton>(R.id.ticket_expiry_switch).isChecked = true
        settings.findViewById<CompoundButton>(R.id.heartbeat_switch).isChecked = true

        // Jobs are keyed by the tag stored in their extras; a job without one would add a null key
        // and fail the set comparison below.
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
            .associateBy { it.extras.getString("com.firebase.jobdispatcher.tag") }
        assertEquals(setOf("heartbeat-job", "heartbeat-notification-job", "expired-ticket-job"), jobs.keys)

        // The heartbeat refreshes the tickets from the server.
        val prefs = HeartbeatPreferences(app)
        // Pushing the last refresh two days back makes only a refresh done by the job meet the
        // within-a-minute test in refreshed.
        prefs.setLastRefreshDate(DateTime.now().minusDays(2))
        run(jobs.getValue("heartbeat-job"))
        val refreshed = { prefs.lastRefreshDate?.isAfter(DateTime.now().minusMinutes(1)) == true }
        SignedIn.until(refreshed)
        assertTrue(refreshed())

        // The week ticket's expiry warning and the refresh reminder are posted.
        run(jobs.getValue("expired-ticket-job"))
        run(jobs.getValue("heartbeat-notification-job"))
        // Notifications are compared as a set of titles, so order doesn't matter but any extra
        // title fails.
        val titles = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(setOf(app.getString(R.string.notification_ticket_will_expire_title),
            app.getString(R.string.notification_heartbeat_title)), titles.toSet())
    }
}
