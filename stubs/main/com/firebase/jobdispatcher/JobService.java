// Replaces com.firebase.jobdispatcher (see FirebaseJobDispatcher): a JobScheduler service that hands
// each run to the subclass with the job's tag. Declare subclasses with BIND_JOB_SERVICE.
package com.firebase.jobdispatcher;

/**
 * The library's jobFinished(JobParameters, boolean) is absent; only the platform's, which takes
 * the platform's parameters, is here.
 */
public abstract class JobService extends android.app.job.JobService {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(tagOf(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(tagOf(params));
    }

    private static JobParameters tagOf(android.app.job.JobParameters params) {
        final String tag = params.getExtras().getString(EXTRA_TAG);
        return new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }
        };
    }
}
