/*
 * Runs a periodic background refresh of the user's tickets. scheduleWakeUpAndRefresh queues a job
 * tagged "heartbeat-job" that builds a TicketRefresher and calls refresh when it runs.
 * TicketRefresher in turn reschedules or cancels this job depending on the outcome, and cancel
 * drops the pending job by the same tag.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;

public class HeartbeatJobService extends JobService {

    private static final String TAG = HeartbeatJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.d(TAG, "onStartJob");
        if ("heartbeat-job".equals(jobParameters.getTag())) {
            TicketRefresher refresher = new TicketRefresher(getApplication());
            refresher.refresh();
        }
        // Returning false reports the job finished as soon as refresh has been called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public static void scheduleWakeUpAndRefresh(Context context) {
        Log.d(TAG, "wakeUpAndRefreshTickets");
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // The window is 43200 to 50400 seconds, 12 to 14 hours from now, and the job runs only
        // with some network connection. Because setReplaceCurrent is set, each call restarts that
        // window instead of adding another job.
        Job job = dispatcher.newJobBuilder()
                .setService(HeartbeatJobService.class)
                .setTag("heartbeat-job")
                .setLifetime(Lifetime.FOREVER)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.executionWindow((int) (DateUtils.HOUR_IN_MILLIS/DateUtils.SECOND_IN_MILLIS) * 12, 50400))
                .setConstraints(new int[] {Constraint.ON_ANY_NETWORK})
                .build();
        try {
            dispatcher.mustSchedule(job);
            Log.d(TAG, "wakeUpAndRefreshTickets scheduled");
        } catch (FirebaseJobDispatcher.ScheduleFailedException exception) {
            Log.d(TAG, "ScheduleFailedException");
        }
    }

    public static void cancel(Context context) {
        new FirebaseJobDispatcher(new GooglePlayDriver(context)).cancel("heartbeat-job");
    }
}
