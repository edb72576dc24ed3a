/*
 * Runs each ticket worker through the application's own worker factory under Robolectric and
 * checks what it leaves on the device: the refresh fills the tickets store, and the expiry and
 * heartbeat workers each post exactly one notification. Every test signs in and seeds the tickets
 * store (and, for the heartbeat, the last refresh date) before calling run. run grants the
 * notification permission, turns the features on, builds WorkerParameters by hand and polls the
 * started work until it is done. The mocks are set up once for the class, before any test runs.
 */
package com.fensanix.features.notifications.api.worker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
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
import java.util.UUID
import java.util.concurrent.Executors

/** Job 11: the ticket workers: the hourly refresh, the expiry notification and the ticket-sync (heartbeat) notification. */
@RunWith(RobolectricTestRunner::class)
class TicketWorkersTest {
    companion object {
        /**
         * Runs once before any test in the class, so the mocks are in place before signIn or any
         * worker reaches the program's components.
         */
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    /**
     * A getter rather than a stored value, so each use asks ApplicationProvider afresh for the
     * test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs [worker] as WorkManager would, made by the program's own worker factory (the
     * application's WorkManager configuration), and waits for its result.
     */
    private fun run(worker: Class<out ListenableWorker>): ListenableWorker.Result {
        // the user lets the app notify
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // the tickets feature is on, so its notifications module is among the program's
        PuffinJobs.features()
        // The factory comes from the application's WorkManager configuration, so the worker is
        // built with the same dependencies the app would give it. The cast fails if the
        // application does not implement Configuration.Provider.
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        // Built by hand for a single run: a fresh id, no input data or tags, run attempt 0, and
        // the one-thread executor behind both the background and task executors. The progress and
        // foreground updaters just hand back futures that this code never completes.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, executor,
            WorkManagerTaskExecutor(executor), factory,
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }
        )
        // createWorker may return null for a class name it cannot build, and the !! turns that
        // into an immediate failure.
        val result = factory.createWorker(app, worker.name, params)!!.startWork()
        // Polls at most 40 times, calling settle between checks. A finished result is returned at
        // once after shutting the executor down; otherwise the loop falls through to the error
        // below.
        repeat(40) {
            if (result.isDone) return result.get().also { executor.shutdown() }
            PuffinJobs.settle()
        }
        // Reached only when 40 rounds pass without the future completing, and it names the worker
        // class in the failure.
        error("${worker.simpleName} did not finish")
    }

    /**
     * Every notification the shadowed NotificationManager holds, whatever its channel or id.
     */
    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun refreshKeepsTheTicketsOnTheDevice() {
        PuffinJobs.signIn()
        // Emptying the store first means userHasTickets can be true afterwards only if the refresh
        // itself saved tickets.
        puffinComponent().ticketsDataSource().clearTickets()
        assertEquals(ListenableWorker.Result.success(), run(TicketRefreshWorker::class.java))
        assertTrue(puffinComponent().ticketsDataSource().userHasTickets())
    }

    @Test
    fun expiringTicketIsNotified() {
        PuffinJobs.signIn()
        // a three-day ticket ending in half an hour
        puffinComponent().ticketsDataSource().saveTickets(listOf(TicketsMock.TICKET_ACTIVE.apply {
            id = "ticket-three-day"; activationDate = DateTime.now().minusDays(3); expiry = DateTime.now().plusMinutes(30)
        }))
        assertEquals(ListenableWorker.Result.success(), run(ExpiredTicketWorker::class.java))
        // The ticket is saved alone, so a count above one means the worker notified more than
        // once.
        assertEquals(1, notifications().size)
    }

    @Test
    fun heartbeatIsNotifiedWhenTheSyncRunsOut() {
        PuffinJobs.signIn()
        puffinComponent().ticketsDataSource().saveTickets(listOf(TicketsMock.TICKET_ACTIVE))
        // The last refresh is dated five minutes before now, the state in which this test expects
        // the heartbeat worker to notify.
        puffinComponent().heartbeatPreferences().recordRefreshDate(DateTime.now().minusMinutes(5))
        assertEquals(ListenableWorker.Result.success(), run(HeartbeatWorker::class.java))
        assertEquals(1, notifications().size)
    }
}
