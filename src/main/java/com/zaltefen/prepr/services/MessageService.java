package com.zaltefen.prepr.services;

import com.zaltefen.prepr.utills.InboxUtil;

import me.tatarka.support.job.JobParameters;
import me.tatarka.support.job.JobService;

public class MessageService extends JobService {

	/**
	 * Each run only schedules the next one through InboxUtil, which keeps the job recurring.
	 */
	@Override
	public boolean onStartJob(final JobParameters params) {
		InboxUtil.scheduleJob(getApplicationContext()); // reschedule the job
		return false; // Answers the question: "Is there still work going on?"
	}


	@Override
	public boolean onStopJob(JobParameters params) {
		return false; // Answers the question: "Should this job be retried?"
	}
}
