package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;

/** Stand-in for the data transport runtime's job service (the transport is not part of this project): it keeps the job it is handed. */
public class JobInfoSchedulerService {
	public JobParameters params;

	public static void a(JobInfoSchedulerService service, JobParameters params) {
		service.params = params;
	}
}
