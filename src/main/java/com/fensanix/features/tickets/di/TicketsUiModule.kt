/*
 * Wires the ticketing feature into the app shell: it adds a navigation drawer entry, builds
 * intents for the ticket screens, maps deep links to those intents and sends two local
 * notifications on one channel. On initialise it creates the channel and enqueues three
 * WorkManager jobs: a one-time ticket-expiry reminder, a one-time heartbeat reminder and an hourly
 * ticket refresh. tearDown clears stored tickets and heartbeat preferences, refreshes widgets and
 * cancels the same three jobs by their tags. The companion's ANALYTIC_TICKET_LIST is shared
 * mutable state: the drawer click and every deep link overwrite it before a ticket screen opens.
 */
package com.fensanix.features.tickets.di

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.preference.HeartbeatPreferences
import com.fensanix.features.tickets.api.preferences.NotificationPreferences
import com.fensanix.features.notifications.api.worker.ExpiredTicketWorker
import com.fensanix.features.notifications.api.worker.HeartbeatWorker
import com.fensanix.features.tickets.api.worker.TicketRefreshWorker
import com.fensanix.features.tickets.ui.activity.HeartbeatInfoActivity
import com.fensanix.features.tickets.ui.activity.OperatorDetailsActivity
import com.fensanix.features.tickets.ui.activity.TicketDetailsActivity
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.features.tickets.ui.activity.TopupDetailsActivity
import com.fensanix.features.tickets.ui.activity.TopupsListActivity
import com.fensanix.features.tickets.ui.activity.WrongDateTimeActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.framework.util.NotificationUtils
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.api.repository.PuffinWorkerRepository
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils
import com.fensanix.puffin.util.PuffinTracker
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Minutes
import java.util.concurrent.TimeUnit

/**
 * workerRepository supplies the ticket expiry and heartbeat-disable times that set the one-time
 * job delays; notificationPreferences decides whether those two jobs are scheduled at all.
 */
class TicketsUiModule(
        context: Context,
        val workerRepository: PuffinWorkerRepository,
        val notificationPreferences: NotificationPreferences
) : UiModule(context) {

    companion object {

        /**
         * Both notification builders post on this channel id, which initialise registers on API 26
         * and above; each notification kind has its own fixed id.
         */
        const val TICKET_NOTIFICATION_CHANNEL_ID = "ticket_channel"
        const val HEARTBEAT_NOTIFICATION_ID = 96370
        const val TICKET_EXPIRY_NOTIFICATION_ID = 96369

        /* Analytics data */
        var ANALYTIC_TICKET_LIST = TicketingAnalyticType.Default
        var ANALYTIC_TICKET_CATEGORY = "Root"

        // Keys for sending data to activities
        const val EXTRA_TOPUP_ID = "topup.id"

        /**
         * Used with a 15-minute flex interval, so each refresh runs somewhere in the last
         * quarter-hour of every hourly period.
         */
        private const val TICKET_REFRESH_PERIOD = 1L // in hours
        private const val TICKET_REFRESH_JOB = "new-ticket-refresh-job"

        /**
         * Each job name is also added as the request's tag, so the cancel methods can remove the
         * work by tag.
         */
        const val HEARTBEAT_NOTIFICATION_JOB = "new-heartbeat-notification-job"
        /**
         * Both tolerances are in seconds and are subtracted from a delay that is also in seconds.
         */
        const val HEARTBEAT_TOLERANCE = 60 * 60 // one hour
        const val EXPIRED_TICKET_JOB = "new-expired-ticket-job"
        const val EXPIRED_TICKET_TOLERANCE = 60 * 60 // one hour
    }

    /**
     * id and listName are a pair for analytics; this class only selects Default, DeepLink,
     * VehicleTickets and JourneyPlannerTickets.
     */
    enum class TicketingAnalyticType(val id: String, val listName: String) {
        Default("mobile_tickets", "Mobile tickets"),
        DeepLink("deep_link_tickets", "Deep link tickets"),
        VehicleTickets("vehicle_tickets", "Vehicle tickets"),
        JourneyPlannerTickets("tickets_for_journey_plan", "Tickets for Journey Plan"),
        DepartureBoardAdvert("departure_board_advert", "Departure Board advert"),
        JourneyPlannerAdvert("journey_planner_advert", "Journey Planner advert"),
        EventDetailAdvert("event_detail_advert", "Event Detail advert"),
        VoucherList("voucher_tickets", "Voucher tickets");

    }

    override var order = 50
    /**
     * Used both as the drawer entry's destination and as the target of createTicketingIntent.
     */
    override val entryClass = TicketingActivity::class.java

    /**
     * Each scheduling call can safely run again: the two one-time jobs use REPLACE and the
     * periodic job uses KEEP, so repeated initialisation leaves at most one job per name.
     */
    override fun initialise() {
        // Notification channels exist only from Android O, so older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel(
                    context = context,
                    id = TICKET_NOTIFICATION_CHANNEL_ID,
                    name = R.string.ticket_notification_channel_name.str(),
                    description = R.string.ticket_notification_channel_description.str(),
                    color = Color.RED,
                    importance = NotificationManager.IMPORTANCE_DEFAULT
            )
        }

        scheduleExpiredTicketWorker()

        scheduleHeartbeatWorker()

        scheduleTicketRefreshWorker()
    }

    /**
     * Undoes initialise and also clears local ticket data and heartbeat preferences; widgets are
     * updated after clearing so they stop showing removed tickets.
     */
    override fun tearDown() {
        context.puffinComponent().ticketsDataSource().clearTickets()
        HeartbeatPreferences(context).clear()
        PuffinWidgetUtils.updateWidgets(context)
        cancelTicketsRefreshWorker()
        cancelHeartbeatWorker()
        cancelExpiredTicketWorker()
    }

    override fun navigationItem(): MenuItem {

        // Opening tickets from the drawer resets the analytics list, so an earlier deep-link or
        // referrer value does not carry over.
        val onClick = { _: View ->
            ANALYTIC_TICKET_LIST = TicketingAnalyticType.Default
        }

        return FeatureMenuItem(
            group = 10,
            id = R.id.menu_tickets,
            title = R.string.topup_title,
            drawable = R.drawable.ic_nav_tickets,
            entry = entryClass,
            onClick = onClick
        )
    }

    /**
     * SINGLE_TOP together with REORDER_TO_FRONT brings an existing ticketing screen to the front
     * rather than stacking a second one.
     */
    fun createTicketingIntent(context: Context): Intent =
            Intent(context, entryClass).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }

    /**
     * href may be null; the extra is still put, so the receiving screen sees a null "href".
     */
    fun createTopupsIntent(context: Context, href: String? = null, fromGift: Boolean = false): Intent =
            Intent(context, TopupsListActivity::class.java).apply {
                putExtra("href", href)
                putExtra("from_gift", fromGift)
            }

    /**
     * Delegates to the id overload with topup.id, so both overloads put the same extras.
     */
    fun createTopupDetailsIntent(context: Context, topup: Topup, fromGift: Boolean = false, isFavourite: Boolean = false): Intent {
        return createTopupDetailsIntent(context, topup.id, fromGift, isFavourite)
    }

    /**
     * The extra keys must match those read by TopupDetailsActivity; only the id key is a shared
     * constant.
     */
    fun createTopupDetailsIntent(context: Context, topupId: String, fromGift: Boolean = false, isFavourite: Boolean = false): Intent {
        return Intent(context, TopupDetailsActivity::class.java).apply {
            putExtra(EXTRA_TOPUP_ID, topupId)
            putExtra("from_gift", fromGift)
            putExtra("is_favourite", isFavourite)
        }
    }

    fun createHeartbeatIntent(context: Context): Intent =
            Intent(context, HeartbeatInfoActivity::class.java)

    /**
     * This overload defaults fromWidget to true, while the String overload defaults it to false.
     */
    fun createTicketDetailsIntent(context: Context, ticket: UserTicket, activate: Boolean = false, fromWidget: Boolean = true): Intent {
        return createTicketDetailsIntent(context, ticket.id, activate, fromWidget)
    }

    fun createTicketDetailsIntent(context: Context, ticket: String, activate: Boolean = false, fromWidget: Boolean = false): Intent =
            Intent(context, TicketDetailsActivity::class.java).apply {
                putExtra("ticket.id", ticket)
                putExtra("from_widget", fromWidget)
                putExtra("activate", activate)
            }

    /**
     * The Operator goes into the intent as a serialised extra under "extra.operator".
     */
    fun createOperatorDetailsIntent(context: Context, operator: Operator): Intent =
            Intent(context, OperatorDetailsActivity::class.java).apply {
                putExtra("extra.operator", operator)
            }

    fun createInvalidTimeIntent(context: Context): Intent =
            Intent(context, WrongDateTimeActivity::class.java)

    /**
     * Returns null when the path is missing, matches no known prefix, or lacks the id that the
     * view-ticket, view-topup or view-product-category branches need.
     */
    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        val path = uri.path ?: ""
        val refId = uri.getQueryParameter("referrer")
        // Set from the referrer first; the two "/app/…" branches below then overwrite it with
        // DeepLink.
        ANALYTIC_TICKET_LIST = when (refId) {
            "vehicle" -> TicketingAnalyticType.VehicleTickets
            "journey-planner" -> TicketingAnalyticType.JourneyPlannerTickets
            else -> TicketingAnalyticType.Default
        }

        return when {
            path.startsWith("/view-tickets") -> createTicketingIntent(context)
            path.startsWith("/view-ticket/") -> {
                // pathSegments excludes the leading slash, so "/view-ticket/abc" gives
                // ["view-ticket", "abc"] and index 1 is "abc".
                val product = uri.pathSegments.getOrNull(1) ?: return null
                createTicketDetailsIntent(context, product)
            }
            path.startsWith("/view-topup/") -> {
                val product = uri.pathSegments.getOrNull(1) ?: return null
                createTopupDetailsIntent(context, product)
            }
            path.startsWith("/ticketing/topups") -> {
                // "/ticketing/topups/42" yields href "/ticketing/topups/42"; plain
                // "/ticketing/topups" has no third segment and opens the list with a null href.
                val href = uri.pathSegments.getOrNull(2)?.let {
                    "/ticketing/topups/$it"
                }
                createTopupsIntent(context, href)
            }
            // "/app/view-product-category/7" splits into ["app", "view-product-category", "7"], so
            // the category id is at index 2.
            path.startsWith("/app/view-product-category/") -> {
                ANALYTIC_TICKET_LIST = TicketingAnalyticType.DeepLink

                PuffinTracker.categoryFromDeepLink(context, uri.toString())

                val product = uri.pathSegments.getOrNull(2) ?: return null
                createTopupsIntent(context, "/ticketing/topups/$product")
            }
            path.startsWith("/app/view-product/") -> {
                ANALYTIC_TICKET_LIST = TicketingAnalyticType.DeepLink

                PuffinTracker.topupDetailsFromDeepLink(context, uri.toString())

                // Unlike the branches above, a missing product id does not return null; the
                // details screen is opened with an empty id.
                val product = uri.pathSegments.getOrNull(2)
                createTopupDetailsIntent(context, product ?: "")
            }
            else -> null
        }
    }

    /**
     * Requires a network connection, so a refresh that falls due while offline waits until the
     * device is connected.
     */
    fun scheduleTicketRefreshWorker() {
        val constraintBuilder = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)

        val request = PeriodicWorkRequestBuilder<TicketRefreshWorker>(TICKET_REFRESH_PERIOD, TimeUnit.HOURS, 15, TimeUnit.MINUTES)
                .addTag(TICKET_REFRESH_JOB)
                .setConstraints(constraintBuilder.build())
                .build()

        // KEEP leaves an already scheduled refresh in place (the request is always the same), so
        // calling initialise repeatedly does not create duplicate refresh jobs. (UPDATE needs
        // WorkManager 2.8, which the AndroidX versions this build links can't take.)
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(TICKET_REFRESH_JOB, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun cancelTicketsRefreshWorker() {
        WorkManager.getInstance(context).cancelAllWorkByTag(TICKET_REFRESH_JOB)
    }

    /**
     * When expiry notifications are disabled, or there is no expiring ticket, this returns without
     * cancelling a job that is already queued.
     */
    fun scheduleExpiredTicketWorker() {
        if (!notificationPreferences.ticketExpiryNotificationsEnabled) {
            return
        }

        val expiringTicket = workerRepository.getExpiringTicket()?:return

        val expiredTicketDate = expiringTicket.expiry.withZone(DateTimeZone.getDefault())
        val nowDate = DateTime().withZone(DateTimeZone.getDefault())

        // number of minutes that will elapse between "now" and the expired ticket date
        val minutesUntilExpired = Minutes.minutesBetween(nowDate, expiredTicketDate).minutes

        // This value is seconds until expiry, with past times clamped to zero. For example, 90
        // minutes left gives 5400 seconds, so the delay is 1800; 45 minutes left gives 2700 (fires
        // at expiry); an expired ticket gives 0 and the job runs at once.
        val minutesToHourBefore = (minutesUntilExpired.coerceAtLeast(0) * 60)

        // delay in seconds, fired one hour ahead when there is at least that much time left
        val elapsedSeconds =  if (minutesToHourBefore >= 60*60) minutesToHourBefore - EXPIRED_TICKET_TOLERANCE else minutesToHourBefore

        // No constraints are set, so the reminder does not wait for network or charging.
        val constraintBuilder = Constraints.Builder()
        val request = OneTimeWorkRequestBuilder<ExpiredTicketWorker>()
                .addTag(EXPIRED_TICKET_JOB)
                .setInitialDelay(elapsedSeconds.toLong(), TimeUnit.SECONDS)
                .keepResultsForAtLeast(1, TimeUnit.HOURS)
                .setConstraints(constraintBuilder.build())
                .build()

        // REPLACE discards any pending reminder, so only the latest expiring ticket's time counts.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(EXPIRED_TICKET_JOB, ExistingWorkPolicy.REPLACE, request)
    }

    fun cancelExpiredTicketWorker() {
        WorkManager.getInstance(context).cancelAllWorkByTag(EXPIRED_TICKET_JOB)
    }

    /**
     * Uses the same delay method as the expiry reminder; when disabled or there is no disable
     * time, any existing job is left as it is.
     */
    fun scheduleHeartbeatWorker() {
        if (!notificationPreferences.heartbeatNotificationsEnabled) {
            return
        }

        val timeForHeartbeatDisable = workerRepository.getTimeForHeartbeatDisable()?:return

        val now = DateTime()
        val minutesUntilExpired = Minutes.minutesBetween(now, timeForHeartbeatDisable).minutes

        val minutesToHourBefore = (minutesUntilExpired.coerceAtLeast(0) * 60)

        val tolerance = HEARTBEAT_TOLERANCE

        // Uses a strict comparison, unlike the expiry reminder: exactly 60 minutes left gives 3600
        // seconds, which is not above 3600, so the delay stays 3600 instead of becoming 0.
        val elapsedSeconds =  if (minutesToHourBefore > 60 * 60) minutesToHourBefore - tolerance else minutesToHourBefore

        val constraintBuilder = Constraints.Builder()
        val request = OneTimeWorkRequestBuilder<HeartbeatWorker>()
                .addTag(HEARTBEAT_NOTIFICATION_JOB)
                .setInitialDelay(elapsedSeconds.toLong(), TimeUnit.SECONDS)
                .keepResultsForAtLeast(1, TimeUnit.HOURS)
                .setConstraints(constraintBuilder.build())
                .build()

        WorkManager.getInstance(context)
                .enqueueUniqueWork(HEARTBEAT_NOTIFICATION_JOB, ExistingWorkPolicy.REPLACE, request)
    }

    fun cancelHeartbeatWorker() {
        WorkManager.getInstance(context).cancelAllWorkByTag(HEARTBEAT_NOTIFICATION_JOB)
    }

    /**
     * Both send methods get the intent through the component's tickets module, not this instance,
     * and tap through to the ticketing screen.
     */
    fun sendHeartbeatNotification() {
        PuffinTracker.showedHeartbeatNotification()

        val intent = context.puffinComponent().ticketsUiModule().createTicketingIntent(context)

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and above; request code 0
        // plus FLAG_UPDATE_CURRENT means both notifications reuse one PendingIntent for this
        // intent.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The same string is used for the collapsed text and the expanded BigTextStyle, so long
        // content is readable once the notification is expanded.
        val notification = NotificationUtils.getNotificationBuilder(context, TICKET_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_tickets)
            .setAutoCancel(true)
            .setContentTitle(R.string.notification_heartbeat_title.str())
            .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(R.string.notification_heartbeat_content.str()))
            .setContentText(R.string.notification_heartbeat_content.str())
            .setContentIntent(pendingIntent)
            .build()

        NotificationUtils.sendNotification(
            context = context,
            id = HEARTBEAT_NOTIFICATION_ID,
            notification = notification
        )
    }

    /**
     * Differs from the heartbeat notification only in its analytics event, strings and
     * notification id; the channel, icon and tap target are shared.
     */
    fun sendTicketWillExpireNotification() {
        PuffinTracker.showedTicketExpiryNotification()

        val intent = context.puffinComponent().ticketsUiModule().createTicketingIntent(context)

        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationUtils.getNotificationBuilder(context, TICKET_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_tickets)
            .setAutoCancel(true)
            .setContentTitle(R.string.local_notification_ticket_expiry_title.str())
            .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(R.string.notification_ticket_will_expire_content.str()))
            .setContentText(R.string.notification_ticket_will_expire_content.str())
            .setContentIntent(pendingIntent)
            .build()

        NotificationUtils.sendNotification(
            context = context,
            id = TICKET_EXPIRY_NOTIFICATION_ID,
            notification = notification
        )
    }
}
