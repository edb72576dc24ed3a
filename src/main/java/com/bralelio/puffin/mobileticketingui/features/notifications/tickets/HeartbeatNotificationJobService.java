/*
 * Posts a reminder notification at the heartbeat time, which TicketNotificationTimes derives from
 * the last ticket refresh. schedule queues a job tagged "heartbeat-notification-job" about an hour
 * before that time. onStartJob repeats the lookup, since settings or the refresh date may have
 * changed, before posting through TicketNotifications. Unlike the expiry job, no record of sent
 * notifications is checked here.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class HeartbeatNotificationJobService extends JobService {
    private static final String TAG = HeartbeatNotificationJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.d(TAG, "onStartJob");
        if ("heartbeat-notification-job".equals(jobParameters.getTag())) {
            DateTime when = TicketNotificationTimes.findHeartbeatTime(getApplicationContext());
            // Null covers notifications blocked, the heartbeat setting off, no stored tickets, or
            // no recorded refresh date.
            if (when == null) {
                return false;
            }
            // Minutes from the heartbeat time to now, negative before that time. Posting needs at
            // most 60, so a run more than an hour after the heartbeat time posts nothing.
            final Minutes elapsed = Minutes.minutesBetween(when, new DateTime());
            if (elapsed.getMinutes() <= 60) {
                if (!NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
                    TicketAnalytics.trackNotificationsBlocked(getApplicationContext());
                    return false;
                }
                Log.d(TAG, "sendHeartbeatNotification checks complete, show notification");
                TicketNotifications.showHeartbeatNotification(getApplicationContext());
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public static void schedule(Context context) {
        Log.d(TAG, "scheduleHeartbeatNotification");
        DateTime when = TicketNotificationTimes.findHeartbeatTime(context);
        if (when == null) {
            return;
        }
        // Minutes until the heartbeat time are clamped to 0 if past, converted to seconds and
        // moved an hour earlier when above 3600. For example, 200 minutes gives 12000 s, less 3600
        // is 8400, so the window is 8400 to 12000 s.
        int secondsBetween = Minutes.minutesBetween(new DateTime(), when).getMinutes();
        int scheduleSeconds = 0;
        if (secondsBetween >= 0) {
            scheduleSeconds = secondsBetween;
        }
        scheduleSeconds *= 60;
        if (scheduleSeconds > DateUtils.HOUR_IN_MILLIS/DateUtils.SECOND_IN_MILLIS) {
            scheduleSeconds -= DateUtils.HOUR_IN_MILLIS/DateUtils.SECOND_IN_MILLIS;
        }
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        Job job = dispatcher.newJobBuilder()
                .setService(HeartbeatNotificationJobService.class)
                .setTag("heartbeat-notification-job")
                .setLifetime(Lifetime.FOREVER)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow(scheduleSeconds, scheduleSeconds + (int) (DateUtils.HOUR_IN_MILLIS/DateUtils.SECOND_IN_MILLIS)))
                .build();
        // A failure to schedule is only logged, and the caller is not told.
        try {
            dispatcher.mustSchedule(job);
            Log.d(TAG, "scheduledHeartbeatNotification");
        } catch (FirebaseJobDispatcher.ScheduleFailedException exception) {
            Log.d(TAG, "ScheduleFailedException");
        }
    }

    public static void cancel(Context context) {
        new FirebaseJobDispatcher(new GooglePlayDriver(context)).cancel("heartbeat-notification-job");
    }
}
