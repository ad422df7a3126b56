/*
 * Writes the caller's edited profile to the server with a PUT and then reads it back with a GET.
 * It returns the server's copy, not the submitted model. Both calls share one provider and one
 * token. An UnauthorizedException from either call signs the job seeker out and returns null, and
 * other exceptions propagate.
 */
package com.velvevel.jobseeker.services.jobseeker;

import com.velvevel.Services;
import android.content.Context;

import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailGetRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailProvider;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailPutRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;

import java.io.Serializable;

public class SaveJobSeekerRequest extends JobSeekerServiceAsyncRequest
{
	private String authToken;
	private JobSeekerDetailModel jobSeekerDetailModel;

	public SaveJobSeekerRequest(String authToken, JobSeekerDetailModel jobSeekerDetailModel)
	{
		this.authToken = authToken;
		this.jobSeekerDetailModel = jobSeekerDetailModel;
	}

	@Override
	protected Serializable process(Context context) throws Exception
	{
		JobSeekerDetailModel detailModel = null;
		
		try
		{
			JobSeekerDetailPutRequest detailPutRequest = new JobSeekerDetailPutRequest(this.jobSeekerDetailModel);
	
			JobSeekerDetailProvider detailProvider = new JobSeekerDetailProvider(context);
			detailProvider.setAuthToken(this.authToken);
	
			// The PUT response is ignored, so a failed write shows up only as an exception.
			detailProvider.put(detailPutRequest);
	
			JobSeekerDetailGetRequest detailGetRequest = new JobSeekerDetailGetRequest();
			// The read-back ID is taken from the put request, so the GET targets the same ID the
			// PUT was built with.
			detailGetRequest.jobSeekerId = detailPutRequest.jobSeekerId;
	
			HttpResponseEntity response = detailProvider.get(detailGetRequest);
	
			detailModel = (JobSeekerDetailModel) response.getResponse(JobSeekerDetailModel.class);
			
		}
		catch (UnauthorizedException e)
		{
			Services.getJobSeekerService().signOut(context);
		}
		
		return detailModel;
	}
}
