/*
 * Builds an EmailApplicationModel from two server lookups. The cached job seeker's profile
 * supplies the email address, and the job detail for the posting supplies company and job title.
 * Both calls run one after the other, and the cached job seeker provides the ID and token for the
 * profile call. The result is null when no job seeker is cached or when the job detail comes back
 * null. A missing profile only leaves the email address unset.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.jobseeker.api.jobs.JobDetailGetRequest;
import com.velvevel.jobseeker.api.jobs.JobDetailProvider;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailGetRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailGetResponse;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailProvider;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobseeker.EmailApplicationModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

import java.io.Serializable;

public class EmailApplicationRequest extends JobSeekerServiceAsyncRequest
{
	private String jobSeekerId;
	private String postingid;

	/**
	 * The posting ID comes first and the job seeker ID second, unlike the saved-job requests,
	 * which take the seeker ID first.
	 */
	public EmailApplicationRequest(String postingId, String jobSeekerId)
	{
		this.jobSeekerId = jobSeekerId;
		this.postingid = postingId;
	}
	
	@Override
	protected Serializable process(Context context) throws Exception
	{
		EmailApplicationModel emailApplication = new EmailApplicationModel();
		
		// The job seeker comes from the local cache, and when it is absent the method returns
		// before any network call is made.
		JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
		if (jobSeeker == null) {
			return null;
		}
		
		JobSeekerDetailGetRequest profileDetailGetRequest = new JobSeekerDetailGetRequest();
		profileDetailGetRequest.jobSeekerId = jobSeeker.jobSeekerId;
		
		JobSeekerDetailProvider profileProvider = new JobSeekerDetailProvider(context);
		profileProvider.setAuthToken(jobSeeker.getAuthToken());
		
		HttpResponseEntity resp = profileProvider.get(profileDetailGetRequest);
		JobSeekerDetailGetResponse profileResponse = resp.getResponse(JobSeekerDetailGetResponse.class);
		if (profileResponse != null) {
			emailApplication.setEmailAddress(profileResponse.EmailAddress);
		}
		
		JobDetailGetRequest jobDetailGetRequest = new JobDetailGetRequest();
		jobDetailGetRequest.id = this.postingid;
		
		// The job detail provider gets no auth token, unlike the profile provider above.
		JobDetailProvider jobProvider = new JobDetailProvider(context);
		
		JobDetailModel jobDetail = jobProvider.get(jobDetailGetRequest, JobDetailModel.class);
		if (jobDetail != null) {
			emailApplication.setPostingId(this.postingid);
			emailApplication.setCompany(jobDetail.getCompany());
			emailApplication.setJobTitle(jobDetail.getJobTitle());
		} else {
			// A null job detail also throws away the email address already gathered, so callers
			// get nothing rather than a partial model.
			emailApplication = null;
		}
		
		return emailApplication;
	}

}
