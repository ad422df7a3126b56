package com.velvevel.jobseeker.utilities.bus.broadcasts;

import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;

/**
 * Announces a job search; the request model stays null until setRequestModel is called.
 */
public class JobSearchStartedBroadcast {
	private JobCollectionRequest requestModel;

	/**
	 * @return the requestModel
	 */
	public JobCollectionRequest getRequestModel() {
		return requestModel;
	}

	/**
	 * @param requestModel the requestModel to set
	 */
	public void setRequestModel(JobCollectionRequest requestModel) {
		this.requestModel = requestModel;
	}
}
