/*
 * Creates the ticket notification channel and manages two one-time WorkManager jobs, for ticket
 * expiry and heartbeat, timed against dates read from the worker repository. initialise creates
 * the channel first and then schedules both jobs, and tearDown cancels them by tag. Each
 * scheduling method checks its preference flag and turns the time left until the stored date into
 * a delay that lands one tolerance period early. It then enqueues unique work that replaces any
 * pending run. The two send methods report to PuffinTracker and post a notification on that
 * channel whose tap opens the intent from the tickets module.
 */
package com.fensanix.features.notifications.di

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fensanix.api.preference.ModulePreferenceProvider
import com.fensanix.features.notifications.api.preferences.NotificationPreferences
import com.fensanix.features.notifications.api.worker.ExpiredTicketWorker
import com.fensanix.features.notifications.api.worker.HeartbeatWorker
import com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider
import com.fensanix.features.preferences.api.provider.PreferenceProvider
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.util.NotificationUtils
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.api.repository.PuffinWorkerRepository
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Minutes
import java.util.concurrent.TimeUnit

open class   NotificationsUiModule (
  context: Context,
  val workerRepository: PuffinWorkerRepository,
  val notificationPreferences: NotificationPreferences,
  val preferencesProvider: NotificationPreferencesProvider
) : UiModule(context),
  ModulePreferenceProvider {

  companion object {
    const val TICKET_NOTIFICATION_CHANNEL_ID = "ticket_channel"

    const val EXPIRED_TICKET_JOB = "new-expired-ticket-job"
    /**
     * Seconds, one hour: the expiry job runs this long before expiry when at least this much time
     * is left.
     */
    const val EXPIRED_TICKET_TOLERANCE = 60 * 60

    const val HEARTBEAT_NOTIFICATION_JOB = "new-heartbeat-notification-job"
    /**
     * Seconds, one hour: the heartbeat job runs this long before the disable time when more than
     * this much time is left.
     */
    const val HEARTBEAT_TOLERANCE = 60 * 60

    /**
     * Distinct fixed ids keep the two notification types apart when posted.
     */
    const val TICKET_EXPIRY_NOTIFICATION_ID = 96369
    const val HEARTBEAT_NOTIFICATION_ID = 96370
  }

  override fun initialise() {
    // Notification channels exist only from Android O, and the channel has to exist before any
    // notification is posted to it, so it is created before the jobs are scheduled.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationUtils.createNotificationChannel(
        context,
        TICKET_NOTIFICATION_CHANNEL_ID,
        str(R.string.ticket_notification_channel_name),
        str(R.string.ticket_notification_channel_description),
        Color.RED,
        NotificationManager.IMPORTANCE_DEFAULT
      )
    }

    scheduleExpiredTicketWorker()
    scheduleHeartbeatWorker()
  }

  override fun tearDown() {
    cancelHeartbeatWorker()
    cancelExpiredTicketWorker()
  }

  /**
   * The module exposes preferencesProvider as its only preference source.
   */
  override fun preferenceProvider(): List<PreferenceProvider> {
    return listOf(preferencesProvider)
  }

  fun scheduleExpiredTicketWorker() {
    // Returns without scheduling when the setting is off or no expiring ticket exists, and a job
    // already queued is left as it is.
    if (!notificationPreferences.ticketExpiryNotificationsEnabled) return

    val expiringTicket = workerRepository.getExpiringTicket() ?: return

    val expiry = expiringTicket.expiry.withZone(DateTimeZone.getDefault())
    val now = DateTime().withZone(DateTimeZone.getDefault())

    // Run the worker one tolerance period before expiry when there is enough time left
    val toExpiryDurationInSeconds =
      Minutes.minutesBetween(now, expiry).minutes.coerceAtLeast(0) * 60
    // Example: 90 minutes left gives 5400 s, so the delay is 1800 s and the job runs an hour
    // before expiry. With 30 minutes left, 1800 s is below the tolerance, so the delay stays 1800
    // s and the job runs at expiry. minutesBetween truncates to whole minutes, and an expiry
    // already past is clamped to 0, so the job runs at once.
    val nextWorkRunInSeconds = if (toExpiryDurationInSeconds >= EXPIRED_TICKET_TOLERANCE)
      toExpiryDurationInSeconds - EXPIRED_TICKET_TOLERANCE
    else toExpiryDurationInSeconds

    // No constraints are set, so the job does not wait for network, charging or idle state.
    val constraints = Constraints.Builder()
      .build()

    val expiredTicketWorkRequest = OneTimeWorkRequest.Builder(ExpiredTicketWorker::class.java)
      .addTag(EXPIRED_TICKET_JOB)
      .setInitialDelay(nextWorkRunInSeconds.toLong(), TimeUnit.SECONDS)
      .keepResultsForAtLeast(1L, TimeUnit.HOURS)
      .setConstraints(constraints)
      .build()

    // REPLACE under the same unique name cancels any pending expiry job, so each call leaves
    // exactly one job timed from the latest ticket.
    WorkManager
      .getInstance(context)
      .enqueueUniqueWork(
        EXPIRED_TICKET_JOB,
        ExistingWorkPolicy.REPLACE,
        expiredTicketWorkRequest
      )
  }

  /**
   * The tag equals the unique work name, so this cancels the job enqueued by
   * scheduleExpiredTicketWorker.
   */
  fun cancelExpiredTicketWorker() {
    WorkManager
      .getInstance(context)
      .cancelAllWorkByTag(EXPIRED_TICKET_JOB)
  }

  fun scheduleHeartbeatWorker() {
    if (!notificationPreferences.heartbeatNotificationsEnabled) return

    val disableHeartbeatMeasuringDate = workerRepository.getTimeForHeartbeatDisable() ?: return

    val now = DateTime()
    val disableHeartbeatMeasuringDuration =
      Minutes.minutesBetween(now, disableHeartbeatMeasuringDate).minutes.coerceAtLeast(0) * 60

    // With exactly 60 minutes left the delay stays 3600 s, with 90 minutes it becomes 1800 s, and
    // a past date gives 0 and an immediate run.
    val heartbeatWorkRunsInSeconds = if (disableHeartbeatMeasuringDuration > HEARTBEAT_TOLERANCE)
      disableHeartbeatMeasuringDuration - HEARTBEAT_TOLERANCE
    else disableHeartbeatMeasuringDuration

    val constraints = Constraints.Builder()
      .build()

    val heartbeatWorkRequest = OneTimeWorkRequest.Builder(HeartbeatWorker::class.java)
      .addTag(HEARTBEAT_NOTIFICATION_JOB)
      .setInitialDelay(heartbeatWorkRunsInSeconds.toLong(), TimeUnit.SECONDS)
      .keepResultsForAtLeast(1L, TimeUnit.HOURS)
      .setConstraints(constraints)
      .build()

    // Replaces any pending heartbeat job, so rescheduling never leaves two queued.
    WorkManager
      .getInstance(context)
      .enqueueUniqueWork(
        HEARTBEAT_NOTIFICATION_JOB,
        ExistingWorkPolicy.REPLACE,
        heartbeatWorkRequest
      )
  }

  fun cancelHeartbeatWorker() {
    WorkManager
      .getInstance(context)
      .cancelAllWorkByTag(HEARTBEAT_NOTIFICATION_JOB)
  }

  fun sendHeartbeatNotification() {
    PuffinTracker.showedHeartbeatNotification()

    val openTicketingIntent = context.puffinComponent().ticketsUiModule().createTicketingIntent(context)
    // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent, and
    // FLAG_IMMUTABLE gives the mutability flag that Android 12 and later require.
    val openTicketingPendingIntent =
      PendingIntent.getActivity(context, 0, openTicketingIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    // Auto-cancel dismisses the notification when tapped. BigTextStyle shows the full content when
    // expanded, while setContentText supplies the collapsed line.
    val notification = NotificationUtils.getNotificationBuilder(context, TICKET_NOTIFICATION_CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_notification_tickets)
      .setAutoCancel(true)
      .setContentTitle(str(R.string.notification_heartbeat_title))
      .setStyle(
        NotificationCompat.BigTextStyle()
          .bigText(str(R.string.notification_heartbeat_content)))
      .setContentText(str(R.string.notification_heartbeat_content))
      .setContentIntent(openTicketingPendingIntent)
      .build()

    NotificationUtils.sendNotification(context, HEARTBEAT_NOTIFICATION_ID, notification)
  }

  fun sendTicketWillExpireNotification() {
    PuffinTracker.showedTicketExpiryNotification()

    val openTicketingIntent = context.puffinComponent().ticketsUiModule().createTicketingIntent(context)
    val openTicketingPendingIntent =
      PendingIntent.getActivity(context, 0, openTicketingIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    // Same structure as the heartbeat notification, with the expiry strings and its own id.
    val notification = NotificationUtils
      .getNotificationBuilder(context, TICKET_NOTIFICATION_CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_notification_tickets)
      .setAutoCancel(true)
      .setContentTitle(str(R.string.local_notification_ticket_expiry_title))
      .setStyle(
        NotificationCompat.BigTextStyle()
          .bigText(str(R.string.notification_ticket_will_expire_content)))
      .setContentText(str(R.string.notification_ticket_will_expire_content))
      .setContentIntent(openTicketingPendingIntent)
      .build()

    NotificationUtils.sendNotification(context, TICKET_EXPIRY_NOTIFICATION_ID, notification)
  }
}
