/*
 * Posts a ticket-will-expire notification through the notifications UI module. The run ends with
 * failure if notifications are disabled, no expiring ticket exists, or recordTicketNotified
 * returns true. Otherwise it measures the ticket's expiry against the current time in the device
 * zone. The nested Factory builds each worker with a repository fetched from its provider.
 */
package com.fensanix.features.notifications.api.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fensanix.features.notifications.di.NotificationsUiModule
import com.fensanix.framework.di.ChildWorkerFactory
import com.fensanix.framework.framework
import com.fensanix.puffin.api.repository.PuffinWorkerRepository
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Minutes

internal class ExpiredTicketWorker constructor(
    appContext: Context,
    params: WorkerParameters,
    private val workerRepository: PuffinWorkerRepository )
    : CoroutineWorker(appContext, params ) {

    override suspend fun doWork(): Result {

        val notificationManager = NotificationManagerCompat.from(applicationContext)

        // Checked first, so the repository is not queried while notifications are disabled.
        if(!notificationManager.areNotificationsEnabled()){
            return Result.failure()
        }

        val expiringTicket = workerRepository.getExpiringTicket() ?: return Result.failure()
        val localExpiry = expiringTicket.expiry.withZone(DateTimeZone.getDefault())

        if (workerRepository.recordTicketNotified(expiringTicket.id, localExpiry)) {
            return Result.failure()
        }

        val localNow = DateTime().withZone(DateTimeZone.getDefault() )
        // minutesBetween counts from its first argument to its second, so this is negative while
        // the ticket is still valid: an expiry 90 minutes ahead gives -90, one 30 minutes past
        // gives 30.
        val minutesToExpiry = Minutes.minutesBetween( localExpiry, localNow ).minutes

        // Every value up to 60 passes, including all times before expiry.
        if (minutesToExpiry <= 60) {
            // Without a registered NotificationsUiModule nothing is sent, yet the job still
            // succeeds.
            applicationContext.framework()
                .uiModules()
                .filterIsInstance<NotificationsUiModule>()
                .firstOrNull()
                ?.sendTicketWillExpireNotification()
        }

        return Result.success()
    }

    class Factory @Inject constructor(
        private val workerRepository: Provider<PuffinWorkerRepository>
    ) : ChildWorkerFactory {

        /**
         * Each create calls get() on the provider, so every worker gets the repository the
         * provider supplies at that moment.
         */
        override fun create( appContext: Context, params: WorkerParameters )
                = ExpiredTicketWorker( appContext, params, workerRepository = workerRepository.get() )
    }

}
