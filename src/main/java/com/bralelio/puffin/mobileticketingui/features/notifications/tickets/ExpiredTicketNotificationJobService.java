/*
 * Queues and runs a one-off job that posts a notification as the user's soonest-expiring
 * long-lived active ticket nears expiry. schedule asks TicketNotificationTimes for that ticket and
 * queues a job tagged "expired-ticket-job". onStartJob repeats the lookup, since settings or
 * tickets may have changed, and checks TicketDatabase's saved notifications so each ticket is
 * announced once. cancel drops the pending job by the same tag.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationManagerCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class ExpiredTicketNotificationJobService extends JobService {
    private static final String TAG = ExpiredTicketNotificationJobService.class.getSimpleName();

    /**
     * Returning false on every path tells the dispatcher the work is done and nothing continues in
     * the background.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.d(TAG, "onStartJob");
        if ("expired-ticket-job".equals(jobParameters.getTag())) {
            UserTicket nearestTicket = TicketNotificationTimes.findExpiryTicket(getApplicationContext());
            if (nearestTicket == null) {
                return false;
            }
            TicketDatabase ticketDatabase = TicketDatabase.getInstance(getApplicationContext());
            Iterator<Pair<String, DateTime>> it = ticketDatabase.getNotifications().iterator();
            while (it.hasNext()) {
                Pair<String, DateTime> v = it.next();
                // A saved record with this ticket's id means it was already handled, so nothing is
                // posted again.
                if (v.first.equals(nearestTicket.getId())) {
                    Log.d(TAG, "already notified for this ticket");
                    return false;
                }
            }
            // This is recorded before the time and permission checks, so later runs for this
            // ticket stop at the loop above even if this run posts nothing.
            ticketDatabase.saveNotification(nearestTicket.getId(), nearestTicket.getExpiry());
            // This counts minutes from expiry to now, which is negative while the ticket is still
            // valid. Posting needs at most 60, so an expiry 30 minutes ahead (-30) posts and an
            // expiry 90 minutes ago (90) does not.
            final Minutes elapsed = Minutes.minutesBetween(nearestTicket.getExpiry(), new DateTime());
            if (elapsed.getMinutes() <= 60) {
                if (!NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
                    TicketAnalytics.trackNotificationsBlocked(getApplicationContext());
                    return false;
                }
                Log.d(TAG, "sendTicketExpiryNotification checks complete, show notification");
                TicketNotifications.showTicketExpiryNotification(getApplicationContext());
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public static void schedule(Context context) {
        Log.d(TAG, "scheduleExpiredTicketNotification");
        UserTicket ticket = TicketNotificationTimes.findExpiryTicket(context);
        if (ticket == null) {
            return;
        }
        DateTime when = ticket.getExpiry();
        // Whole minutes until expiry; a past expiry is clamped to 0 below, so the job runs at
        // once.
        int secondsBetween = Minutes.minutesBetween(new DateTime(), when).getMinutes();
        int scheduleSeconds = 0;
        if (secondsBetween >= 0) {
            scheduleSeconds = secondsBetween;
        }
        // Converts to seconds, then moves the start an hour earlier when more than 3600 remain.
        // Expiry in 300 minutes gives 18000 s, less 3600 is 14400, so the window is 14400 to 18000
        // s. Expiry in 30 minutes gives 1800 s, left unchanged, so the window is 1800 to 5400 s.
        scheduleSeconds *= 60;
        if (scheduleSeconds > DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) {
            scheduleSeconds -= DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS;
        }
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // FOREVER keeps the job across reboots, and replacing by tag leaves one pending job
        // however often this is called.
        Job job = dispatcher.newJobBuilder()
                .setService(ExpiredTicketNotificationJobService.class)
                .setTag("expired-ticket-job")
                .setLifetime(Lifetime.FOREVER)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow(scheduleSeconds, scheduleSeconds + (int) (DateUtils.HOUR_IN_MILLIS/DateUtils.SECOND_IN_MILLIS)))
                .build();
        try {
            dispatcher.mustSchedule(job);
            Log.d(TAG, "scheduledExpiredTicketNotification");
        } catch (FirebaseJobDispatcher.ScheduleFailedException exception) {
            Log.d(TAG, "ScheduleFailedException");
        }
    }

    public static void cancel(Context context) {
        new FirebaseJobDispatcher(new GooglePlayDriver(context)).cancel("expired-ticket-job");
    }

}
