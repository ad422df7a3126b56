/*
 * Saves one posting for a job seeker on the server. When the server answers with the updated set
 * of saved posting IDs, that list goes to the shared saved-posting coordinator. The constructor
 * captures the seeker ID, token and posting ID. process builds a POST body and a provider that
 * carries the token. An UnauthorizedException signs the job seeker out instead of propagating.
 * process returns null on every path that completes, so callers see the outcome through the
 * coordinator, not the return value.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobPostRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobProvider;
import com.velvevel.jobseeker.models.jobs.PostingIdCollection;

import java.io.Serializable;

public class AddSavedJobRequest extends JobSeekerServiceAsyncRequest
{
	private String jobSeekerId;
	private String authToken;
	private String postingId;

	public String getJobSeekerId()
	{
		return jobSeekerId;
	}

	public String getAuthToken()
	{
		return authToken;
	}

	public String getPostingId()
	{
		return postingId;
	}
	
	public AddSavedJobRequest(String jobSeekerId, String authToken, String postingId)
	{
		this.jobSeekerId = jobSeekerId;
		this.authToken = authToken;
		this.postingId = postingId;
	}
	
	@Override
	protected Serializable process(Context context) throws Exception
	{
		JobSeekerSavedJobPostRequest addSavedJobRequest = new JobSeekerSavedJobPostRequest();
		addSavedJobRequest.jobSeekerId = getJobSeekerId();
		addSavedJobRequest.postingId = getPostingId();
		
		JobSeekerSavedJobProvider addSavedJobProvider = new JobSeekerSavedJobProvider(context);
		addSavedJobProvider.setAuthToken(getAuthToken());
		
		try
		{
			// The response body is parsed as a PostingIdCollection. A null result leaves the
			// coordinator's current list untouched.
			PostingIdCollection postingIdCollection = addSavedJobProvider.post(addSavedJobRequest, PostingIdCollection.class);
			if (postingIdCollection != null)
			{
				Services.getSavedPostingCoordinator().setPostingIdList(postingIdCollection.getList());				
			}
		}
		catch (UnauthorizedException e)
		{
			// Only UnauthorizedException is caught here; any other exception from post propagates
			// out of process.
			Services.getJobSeekerService().signOut(context);
		}		
		return null;
	}
}
