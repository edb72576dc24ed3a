/*
 * Builds intents that open MyTicketListActivity with a boolean launch-source extra, and
 * handleLaunchIntent reads those same extras back to record analytics and log events. The extra
 * keys are plain strings repeated in both places, so renaming one side alone silently turns its
 * flag false.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.content.Context;
import android.content.Intent;

import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;

/**
 * Static helpers for dealing with notification and widget intent-launches.
 */
public final class MyTicketListIntents
{
    /**
     * Sets both the widget flag and the multiple-tickets flag, so handleLaunchIntent always takes
     * the multiple-tickets branch for it. No builder here produces the
     * widget-without-multiple-tickets case.
     */
    public static Intent widgetLaunchIntent(Context context)
    {
        Intent intent = new Intent(context, MyTicketListActivity.class);
        intent.putExtra("EXTRA_WIDGET_LAUNCH", true);
        intent.putExtra("EXTRA_MULTIPLE_TICKETS", true);
        return intent;
    }

    public static Intent expiryNotificationIntent(Context context)
    {
        Intent intent = new Intent(context, MyTicketListActivity.class);
        intent.putExtra("EXTRA_EXPIRY_NOTIFICATION_LAUNCH", true);
        return intent;
    }

    public static Intent heartbeatNotificationIntent(Context context)
    {
        Intent intent = new Intent(context, MyTicketListActivity.class);
        intent.putExtra("EXTRA_HEARTBEAT_NOTIFICATION_LAUNCH", true);
        return intent;
    }

    /**
     * Records the analytics events for a launch from a widget or a notification.
     */
    static void handleLaunchIntent(Intent intent, Context context, boolean isLoggedIn)
    {
        // A null intent records nothing.
        if (intent == null)
        {
            return;
        }

        // Widget load, or notifications
        boolean isWidgetLaunch = intent.getBooleanExtra("EXTRA_WIDGET_LAUNCH", false);
        boolean isExpiryNotificationLaunch = intent.getBooleanExtra("EXTRA_EXPIRY_NOTIFICATION_LAUNCH", false);
        boolean isHeartbeatNotificationLaunch = intent.getBooleanExtra("EXTRA_HEARTBEAT_NOTIFICATION_LAUNCH", false);
        boolean hasMultipleTickets = intent.getBooleanExtra("EXTRA_MULTIPLE_TICKETS", false);

        // The three checks are independent, so an intent carrying several flags records each
        // matching event. For example, widget plus heartbeat flags yield two sets of events.
        if (isWidgetLaunch)
        {
            if (hasMultipleTickets)
            {
                TicketAnalytics.trackMultipleTicketsWidgetTapped(context);
            }
            else
            {
                // isLoggedIn only matters for a widget launch without multiple tickets.
                if (isLoggedIn)
                {
                    TicketAnalytics.trackNoTicketsWidgetTapped(context);
                }
                else
                {
                    TicketAnalytics.trackUnregisteredNoTicketsWidgetTapped(context);
                }
            }
        }

        if (isExpiryNotificationLaunch)
        {
            EventLogger.logTicketExpiryNotificationPressed();
            TicketAnalytics.trackTicketExpiryNotificationTapped(context);
        }

        if (isHeartbeatNotificationLaunch)
        {
            EventLogger.logHeartbeatNotificationPressed();
            TicketAnalytics.trackHeartbeatNotificationTapped(context);
        }
    }
}
