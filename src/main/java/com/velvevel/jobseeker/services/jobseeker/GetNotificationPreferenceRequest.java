/*
 * Reads the job seeker's notification preferences from the server and returns them as a
 * NotificationPreferenceModel. The seeker ID sent in the request comes from the constructor, while
 * the auth token comes from the cached job seeker, and the two are not checked against each other.
 * The result is null when no job seeker is cached or the body does not parse. No exception is
 * caught, including unauthorized ones.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerNotificationPreferenceGetRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerNotificationPreferenceProvider;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;

import java.io.Serializable;

public class GetNotificationPreferenceRequest extends JobSeekerServiceAsyncRequest implements Serializable {

	
	private String jobSeekerId;
		
	public GetNotificationPreferenceRequest(String jobSeekerId) {
		this.jobSeekerId = jobSeekerId;
	}

	@Override
	protected Serializable process(Context context) throws Exception {
		
		// The request object is built before the cache check, so it is simply dropped when no job
		// seeker is cached.
		JobSeekerNotificationPreferenceGetRequest notifPrefRequest = new JobSeekerNotificationPreferenceGetRequest();
		notifPrefRequest.jobSeekerId = this.jobSeekerId;
		
		JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
		if (jobSeeker == null) {
			return null;
		}
		JobSeekerNotificationPreferenceProvider notifPrefProvider = new JobSeekerNotificationPreferenceProvider(context); 
		// The token comes from the stored job seeker.
		notifPrefProvider.setAuthToken(jobSeeker.getAuthToken());
		
		
		HttpResponseEntity resp = notifPrefProvider.get(notifPrefRequest);
		NotificationPreferenceModel notifResponse = resp.getResponse(NotificationPreferenceModel.class);
		
		return notifResponse;
	}

}
