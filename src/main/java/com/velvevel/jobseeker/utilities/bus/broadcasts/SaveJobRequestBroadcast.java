/*
 * Bus message that pairs a job detail with a saved flag; the fields stay false and null until
 * their setters run, and the getters return them as set.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts;

import com.velvevel.jobseeker.models.jobs.JobDetailModel;

public class SaveJobRequestBroadcast {
	private boolean isSaved;
	private JobDetailModel jobDetailModel;

	public boolean isSaved() {
		return isSaved;
	}

	public void setIsSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}

	public JobDetailModel getJobDetailModel() {
		return jobDetailModel;
	}

	public void setJobDetailModel(JobDetailModel jobDetailModel) {
		this.jobDetailModel = jobDetailModel;
	}
}
