/*
 * Builds and posts the two ticket notifications on the "ticket_channel" channel through
 * NotificationHelper. Each method first logs the event to EventLogger and TicketAnalytics. It then
 * wraps an intent from MyTicketListIntents in a PendingIntent so that a tap opens it, and posts
 * with auto-cancel so the notification clears when tapped.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.bralelio.ui.NotificationHelper;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListIntents;

public final class TicketNotifications {

    static void showTicketExpiryNotification(Context context) {

        // The events are logged before the notification is built, so they are counted even if
        // posting then throws.
        EventLogger.logTicketExpiryNotificationShown();
        TicketAnalytics.trackTicketExpiryNotificationSent(context);

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras
        // instead of keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                MyTicketListIntents.expiryNotificationIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // With the fixed id 96369, posting again replaces the previous expiry notification rather
        // than stacking, and it can show alongside the heartbeat one. The same text is used for
        // the expanded BigTextStyle view and for the collapsed content line.
        NotificationHelper.showNotification(context, 96369,
                NotificationHelper.createBuilder(context, "ticket_channel")
                        .setSmallIcon(R.drawable.ic_notification_tickets)
                        .setAutoCancel(true)
                        .setContentTitle((CharSequence) context.getString(R.string.notification_ticket_will_expire_title))
                        .setStyle(
                                new NotificationCompat.BigTextStyle()
                                        .bigText(context.getString(R.string.notification_ticket_will_expire_content))
                        )
                        .setContentText(context.getString(R.string.notification_ticket_will_expire_content))
                        .setContentIntent(pendingIntent)
                        .build()
        );
    }

    static void showHeartbeatNotification(Context context) {

        EventLogger.logHeartbeatNotificationShown();
        TicketAnalytics.trackHeartbeatNotificationSent(context);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                MyTicketListIntents.heartbeatNotificationIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Id 96370 keeps this separate from the expiry notification, and a repeat replaces the
        // earlier heartbeat notification.
        NotificationHelper.showNotification(context, 96370,
                NotificationHelper.createBuilder(context, "ticket_channel")
                        .setSmallIcon(R.drawable.ic_notification_tickets)
                        .setAutoCancel(true)
                        .setContentTitle((CharSequence) context.getString(R.string.notification_heartbeat_title))
                        .setStyle(
                                new NotificationCompat.BigTextStyle()
                                        .bigText(context.getString(R.string.notification_heartbeat_content))
                        )
                        .setContentText(context.getString(R.string.notification_heartbeat_content))
                        .setContentIntent(pendingIntent)
                        .build()
        );
    }
}
