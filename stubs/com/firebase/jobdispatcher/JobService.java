// Stand-in for the Firebase job dispatcher; it hands jobs on to the framework's JobScheduler: the framework starts the service and this hands the job to onStartJob.
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {
    static final String EXTRA_TAG = "tag";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params.getExtras().getString(EXTRA_TAG)));
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params.getExtras().getString(EXTRA_TAG)));
    }
}
