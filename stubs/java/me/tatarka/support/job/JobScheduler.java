// Stands in for the JobScheduler compat library (me.tatarka.support.job), which is not served;
// written from the app's calls. It hands everything on to android.app.job.
package me.tatarka.support.job;

import android.content.Context;

/**
 * Schedules and cancels this app's jobs through the system's android.app.job.JobScheduler.
 */
public class JobScheduler {

    private final android.app.job.JobScheduler platformScheduler;

    private JobScheduler(android.app.job.JobScheduler platformScheduler) {
        this.platformScheduler = platformScheduler;
    }

    public static JobScheduler getInstance(Context context) {
        return new JobScheduler((android.app.job.JobScheduler)
                context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE));
    }

    /** Schedules the job, replacing a pending one with the same id; returns RESULT_SUCCESS or RESULT_FAILURE. */
    public int schedule(JobInfo job) {
        return platformScheduler.schedule(job.toPlatform());
    }

    /** Cancels every job of this app. */
    public void cancelAll() {
        platformScheduler.cancelAll();
    }
}
