// Stands in for the JobScheduler compat library (me.tatarka.support.job), which is not served;
// written from the app's calls. It hands everything on to android.app.job.
package me.tatarka.support.job;

/**
 * The parameters of a running job, handed to JobService.onStartJob and onStopJob. Wraps
 * android.app.job.JobParameters.
 */
public class JobParameters {

    private final android.app.job.JobParameters platformParams;

    JobParameters(android.app.job.JobParameters platformParams) {
        this.platformParams = platformParams;
    }

    android.app.job.JobParameters toPlatform() {
        return platformParams;
    }
}
