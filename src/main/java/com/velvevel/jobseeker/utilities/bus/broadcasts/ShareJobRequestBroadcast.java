package com.velvevel.jobseeker.utilities.bus.broadcasts;

import com.velvevel.jobseeker.models.jobs.JobDetailModel;

/**
 * Carries the job to share; it stays null until setJobDetailModel is called.
 */
public class ShareJobRequestBroadcast {
	private JobDetailModel jobDetailModel;

	/**
	 * @return the jobDetailModel
	 */
	public JobDetailModel getJobDetailModel() {
		return jobDetailModel;
	}

	/**
	 * @param jobDetailModel the jobDetailModel to set
	 */
	public void setJobDetailModel(JobDetailModel jobDetailModel) {
		this.jobDetailModel = jobDetailModel;
	}
}
