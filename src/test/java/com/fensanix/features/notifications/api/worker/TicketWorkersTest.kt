package com.fensanix.features.notifications.api.worker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fensanix.features.tickets.api.worker.TicketRefreshWorker
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.di.puffinComponent
import data.mock.TicketsMock
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 11: the ticket workers: the hourly refresh, the expiry notification and the ticket-sync (heartbeat) notification. */
@RunWith(RobolectricTestRunner::class)
class TicketWorkersTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun run(worker: Class<out androidx.work.ListenableWorker>): WorkInfo.State {
        // the user lets the app notify
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val request = OneTimeWorkRequest.Builder(worker).build()
        WorkManager.getInstance(app).enqueue(request)
        repeat(40) {
            PuffinJobs.settle()
            val state = WorkManager.getInstance(app).getWorkInfoById(request.id).get().state
            if (state.isFinished) return state
        }
        error("${worker.simpleName} did not finish")
    }

    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun refreshKeepsTheTicketsOnTheDevice() {
        PuffinJobs.signIn()
        puffinComponent().ticketsDataSource().clearTickets()
        assertEquals(WorkInfo.State.SUCCEEDED, run(TicketRefreshWorker::class.java))
        assertTrue(puffinComponent().ticketsDataSource().userHasTickets())
    }

    @Test
    fun expiringTicketIsNotified() {
        PuffinJobs.signIn()
        // a three-day ticket ending in half an hour
        puffinComponent().ticketsDataSource().saveTickets(listOf(TicketsMock.TICKET_ACTIVE.apply {
            id = "ticket-three-day"; activationDate = DateTime.now().minusDays(3); expiry = DateTime.now().plusMinutes(30)
        }))
        assertEquals(WorkInfo.State.SUCCEEDED, run(ExpiredTicketWorker::class.java))
        assertEquals(1, notifications().size)
    }

    @Test
    fun heartbeatIsNotifiedWhenTheSyncRunsOut() {
        PuffinJobs.signIn()
        puffinComponent().ticketsDataSource().saveTickets(listOf(TicketsMock.TICKET_ACTIVE))
        puffinComponent().heartbeatPreferences().recordRefreshDate(DateTime.now().minusMinutes(5))
        assertEquals(WorkInfo.State.SUCCEEDED, run(HeartbeatWorker::class.java))
        assertEquals(1, notifications().size)
    }
}
