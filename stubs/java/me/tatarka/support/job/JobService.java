// Stands in for the JobScheduler compat library (me.tatarka.support.job), which is not served;
// written from the app's calls. It hands everything on to android.app.job.
package me.tatarka.support.job;

/**
 * Base of a service that runs scheduled jobs. It is an android.app.job.JobService, so it is
 * declared in the manifest with android:permission="android.permission.BIND_JOB_SERVICE"; the
 * system's calls are passed on to onStartJob and onStopJob with this library's JobParameters.
 */
public abstract class JobService extends android.app.job.JobService {

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }

    /** Starts the job; returns true while work goes on in the background (then call jobFinished). */
    public abstract boolean onStartJob(JobParameters params);

    /** The job must stop; returns true to have it rescheduled. */
    public abstract boolean onStopJob(JobParameters params);

    /** Tells the system that background work started in onStartJob is done. */
    public final void jobFinished(JobParameters params, boolean needsReschedule) {
        jobFinished(params.toPlatform(), needsReschedule);
    }
}
