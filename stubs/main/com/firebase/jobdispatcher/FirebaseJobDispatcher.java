// Replaces com.firebase.jobdispatcher (Firebase JobDispatcher), which no registry here serves: the
// members the ticket jobs call, scheduling for real through Android's JobScheduler.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

/** Schedules and cancels {@link Job}s by tag; a tag names one job at a time. */
public final class FirebaseJobDispatcher {
    /**
     * Schedules straight through JobScheduler with the tag's hashCode as the job id, where the
     * library hands each job to its driver.
     */
    private final Context context;

    public FirebaseJobDispatcher(Driver driver) {
        this.context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job, or keeps a pending one with the same tag when the job does not replace it. */
    public void mustSchedule(Job job) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        int id = jobId(job.tag);
        if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) {
            return;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString(JobService.EXTRA_TAG, job.tag);
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.service))
                .setMinimumLatency(job.trigger.windowStart * 1000L)
                .setOverrideDeadline(job.trigger.windowEnd * 1000L)
                .setPersisted(job.lifetime == Lifetime.FOREVER)
                .setExtras(extras);
        for (int constraint : job.constraints) {
            if (constraint == Constraint.ON_ANY_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            } else if (constraint == Constraint.ON_UNMETERED_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            }
        }
        if (scheduler.schedule(info.build()) != JobScheduler.RESULT_SUCCESS) {
            throw new ScheduleFailedException("could not schedule " + job.tag);
        }
    }

    public int cancel(String tag) {
        context.getSystemService(JobScheduler.class).cancel(jobId(tag));
        // Always returns 0 whatever the scheduler did, where the library passes on its driver's
        // cancel result code.
        return 0;
    }

    static int jobId(String tag) {
        return tag.hashCode();
    }

    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(String message) {
            super(message);
        }
    }
}
