/*
 * Computes when the two ticket notifications are due, for both the job schedulers and the jobs
 * themselves. Each method checks, in order, that the app's notifications are allowed, that the
 * user's setting is on and that tickets are stored. It returns null at the first failed check, so
 * callers treat null as nothing to do.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Hours;

public final class TicketNotificationTimes {

    private static final String TAG = "c";

    private TicketNotificationTimes() {
    }

    /**
     * Picks the active ticket with the earliest expiry among those whose span from activation to
     * expiry is at least 72 hours.
     */
    public static UserTicket findExpiryTicket(Context context) {
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!enabled) {
            Log.d(TAG, "notifications disabled for the app");
            return null;
        }
        // A new NotificationSettings on each call reads the currently stored value.
        NotificationSettings settings = new NotificationSettings(context);
        if (!settings.isTicketExpiryEnabled()) {
            Log.d(TAG, "no ticket expiry notifications enabled");
            return null;
        }
        TicketDatabase ticketDatabase = TicketDatabase.getInstance(context);
        if (!ticketDatabase.hasTickets()) {
            Log.d(TAG, "no tickets = no expiry notifications");
            return null;
        }
        List<UserTicket> relevantTickets = new ArrayList<>();
        for (UserTicket ticket : ticketDatabase.getAllTickets()) {
            // Hours.hoursBetween counts whole hours only, so a span of 71 hours 59 minutes gives
            // 71 and the ticket is left out.
            if (ticket.getStatus() == TicketStatus.ACTIVE
                    && Hours.hoursBetween(ticket.getActivationDate(), ticket.getExpiry()).getHours() >= 72) {
                relevantTickets.add(ticket);
            }
        }
        if (relevantTickets.isEmpty()) {
            Log.d(TAG, "no long lasting active tickets");
            return null;
        }
        // Keeps the earliest expiry. isAfter is strict, so among equal expiries the first in list
        // order wins: expiries of 10:00, 08:00 and 08:00 select the second ticket.
        UserTicket nearestTicket = relevantTickets.get(0);
        for (UserTicket ticket : relevantTickets) {
            if (nearestTicket.getExpiry().isAfter(ticket.getExpiry())) {
                nearestTicket = ticket;
            }
        }
        return nearestTicket;
    }

    /**
     * Returns the last refresh date plus HeartbeatPreferences' refresh window, or null when no
     * refresh has been recorded.
     */
    public static DateTime findHeartbeatTime(Context context) {
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!enabled) {
            Log.d(TAG, "notifications disabled for the app");
            return null;
        }
        NotificationSettings settings = new NotificationSettings(context);
        if (!settings.isHeartbeatEnabled()) {
            Log.d(TAG, "heartbeat notifications disabled");
            return null;
        }
        TicketDatabase ticketDatabase = TicketDatabase.getInstance(context);
        if (!ticketDatabase.hasTickets()) {
            Log.d(TAG, "no tickets = no heartbeat notifications");
            return null;
        }
        HeartbeatPreferences prefs = new HeartbeatPreferences(context);
        DateTime lastRefresh = prefs.getLastRefreshDate();
        if (lastRefresh == null) {
            Log.d(TAG, "no heartbeat start date");
            return null;
        }
        return lastRefresh.plusSeconds(HeartbeatPreferences.getRefreshWindowSeconds());
    }
}
