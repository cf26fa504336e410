// Stands in for the JobScheduler compat library (me.tatarka.support.job), which is not served;
// written from the app's calls. It hands everything on to android.app.job.
package me.tatarka.support.job;

import android.content.ComponentName;

/**
 * A job to schedule: which JobService runs it and when. Wraps android.app.job.JobInfo.
 */
public class JobInfo {

    private final android.app.job.JobInfo platformJob;

    private JobInfo(android.app.job.JobInfo platformJob) {
        this.platformJob = platformJob;
    }

    android.app.job.JobInfo toPlatform() {
        return platformJob;
    }

    /** Builds a JobInfo; see android.app.job.JobInfo.Builder. */
    public static final class Builder {

        private final android.app.job.JobInfo.Builder builder;

        public Builder(int jobId, ComponentName jobService) {
            builder = new android.app.job.JobInfo.Builder(jobId, jobService);
        }

        /** The job runs no sooner than this many milliseconds from now. */
        public Builder setMinimumLatency(long minLatencyMillis) {
            builder.setMinimumLatency(minLatencyMillis);
            return this;
        }

        /** The job runs by this many milliseconds from now at the latest. */
        public Builder setOverrideDeadline(long maxExecutionDelayMillis) {
            builder.setOverrideDeadline(maxExecutionDelayMillis);
            return this;
        }

        public JobInfo build() {
            return new JobInfo(builder.build());
        }
    }
}
