/*
 * Asks the server whether the given job seeker ID and auth token are still accepted, by sending an
 * authorize GET and ignoring its response body. Its only possible effect is signing the job seeker
 * out when the server raises UnauthorizedException. Every other exception propagates, and a passed
 * check returns null just as a failed one does.
 */
package com.velvevel.jobseeker.services.jobseeker;

import com.velvevel.Services;
import android.content.Context;

import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerAuthorizeGetRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerAuthorizeProvider;

import java.io.Serializable;

public class AuthorizeRequest extends JobSeekerServiceAsyncRequest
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
	
	public AuthorizeRequest(String jobSeekerId, String authToken)
	{
		this.jobSeekerId = jobSeekerId;
		this.authToken = authToken;
	}
	
	@Override
	protected Serializable process(Context context) throws Exception
	{
		JobSeekerAuthorizeGetRequest authorizeGetRequest = new JobSeekerAuthorizeGetRequest();
		authorizeGetRequest.jobSeekerId = getJobSeekerId();
		
		JobSeekerAuthorizeProvider authorizeProvider = new JobSeekerAuthorizeProvider(context);
		authorizeProvider.setAuthToken(this.getAuthToken());
		
		try
		{
			// The returned response is discarded. The check counts as passed only because no
			// UnauthorizedException was thrown.
			authorizeProvider.get(authorizeGetRequest);
		}
		catch (UnauthorizedException ex)
		{
			Services.getJobSeekerService().signOut(context);
		}

		return null;
	}
}
