/*
 * Posts a heartbeat notification through the notifications UI module, from before a
 * repository-supplied end time until an hour after it. With no such time it fails. The
 * notification-enabled check runs only inside that window. Its Factory takes the repository from a
 * provider on each create.
 */
package com.fensanix.features.notifications.api.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fensanix.features.notifications.di.NotificationsUiModule
import com.fensanix.framework.di.ChildWorkerFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.puffin.api.repository.PuffinWorkerRepository
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.DateTime
import org.joda.time.Minutes

internal class HeartbeatWorker constructor(
    appContext: Context,
    params: WorkerParameters,
    private val workerRepository: PuffinWorkerRepository )
    : CoroutineWorker(appContext, params) {

            override suspend fun doWork(): Result {

                val tripEndTime = workerRepository.getTimeForHeartbeatDisable() ?: return Result.failure()

                val now = DateTime()
                // Counts from tripEndTime to now: an end time 20 minutes ago gives 20, one 10
                // minutes ahead gives -10.
                val minutesSinceExpiry = Minutes.minutesBetween( tripEndTime, now ).minutes

                // Any value up to 60 passes, including negatives for future end times; past an
                // hour the job succeeds without notifying.
                if (minutesSinceExpiry <= 60) {
                    val notificationManager = NotificationManagerCompat.from(applicationContext)

                    // Disabled notifications cause failure only inside the window; outside it the
                    // result is success.
                    if (!notificationManager.areNotificationsEnabled()) {
                        return Result.failure()
                    }

                    // A missing NotificationsUiModule skips sending, and success is still
                    // returned.
                    applicationContext.frameworkComponent()
                        .uiModules()
                        .filterIsInstance<NotificationsUiModule>()
                        .firstOrNull()
                        ?.sendHeartbeatNotification()
                }

                return Result.success()
            }
        class Factory @Inject constructor(
            private val workerRepository: Provider<PuffinWorkerRepository>
        ) : ChildWorkerFactory {
            override fun create( appContext: Context, params: WorkerParameters)
                    = HeartbeatWorker( appContext, params, workerRepository = workerRepository.get() )
        }
}
