/*
 * Fetches the job seeker's application statuses and returns them as the request's result. It
 * extends AsyncServiceRequest directly and names JobSeekerService as its handling service. The
 * other requests here inherit JobSeekerRequestService from their shared base instead. An
 * UnauthorizedException signs the job seeker out and makes process return null.
 */
package com.velvevel.jobseeker.services.jobseeker;

import com.velvevel.Services;
import android.content.Context;

import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerAppStatusCollectionProvider;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerAppStatusGetRequest;
import com.velvevel.jobseeker.models.appstatus.AppStatusCollectionModel;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

public class GetAppStatusesRequest extends AsyncServiceRequest implements Serializable
{
	private String jobSeekerId;
	private String authToken;

	public String getJobSeekerId()
	{
		return jobSeekerId;
	}

	public String getAuthToken()
	{
		return authToken;
	}
	
	public GetAppStatusesRequest(String jobSeekerId, String authToken)
	{
		this.jobSeekerId = jobSeekerId;
		this.authToken = authToken;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected Class getHandlingService()
	{
		// This value decides which service executes the request. Changing it moves the request off
		// JobSeekerService.
		return JobSeekerService.class;
	}
	
	@Override
	protected Serializable process(Context context) throws Exception
	{
		JobSeekerAppStatusGetRequest getRequest = new JobSeekerAppStatusGetRequest();
		getRequest.jobSeekerId = getJobSeekerId();
		
		JobSeekerAppStatusCollectionProvider getProvider = new JobSeekerAppStatusCollectionProvider(context);
		getProvider.setAuthToken(authToken);
		
		Serializable result = null;
		
		try
		{
			// The typed get parses the body into AppStatusCollectionModel. If it throws
			// UnauthorizedException, result keeps its initial null.
			result = getProvider.get(getRequest, AppStatusCollectionModel.class);
		}
		catch (UnauthorizedException e)
		{
			Services.getJobSeekerService().signOut(context);
		}
		
		return result;
	}
}
