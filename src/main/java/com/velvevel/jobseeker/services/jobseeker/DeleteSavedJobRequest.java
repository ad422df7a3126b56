/*
 * Removes one posting from the job seeker's saved jobs on the server, then replaces the
 * saved-posting coordinator's list with the posting IDs the server returns. It has the same shape
 * as the add request: fill a delete body with the seeker and posting IDs, attach the token to a
 * saved-job provider, call delete, and sign out on UnauthorizedException. process returns null on
 * every completing path, so the coordinator, not the return value, carries the result.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobDeleteRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobProvider;
import com.velvevel.jobseeker.models.jobs.PostingIdCollection;

import java.io.Serializable;

public class DeleteSavedJobRequest extends JobSeekerServiceAsyncRequest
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

	public DeleteSavedJobRequest(String jobSeekerId, String authToken, String postingId)
	{
		this.jobSeekerId = jobSeekerId;
		this.authToken = authToken;
		this.postingId = postingId;
	}

	@Override
	protected Serializable process(Context context) throws Exception
	{
		JobSeekerSavedJobDeleteRequest deleteSavedJobRequest = new JobSeekerSavedJobDeleteRequest();
		deleteSavedJobRequest.jobSeekerId = getJobSeekerId();
		deleteSavedJobRequest.postingId = getPostingId();

		JobSeekerSavedJobProvider deleteSavedJobProvider = new JobSeekerSavedJobProvider(context);
		deleteSavedJobProvider.setAuthToken(getAuthToken());
		
		try
		{
			// A null parse skips the coordinator update, so a posting already in the local list
			// stays there even after the server removed it.
			PostingIdCollection postingIdCollection = deleteSavedJobProvider.delete(deleteSavedJobRequest, PostingIdCollection.class);
			if (postingIdCollection != null)
			{
				Services.getSavedPostingCoordinator().setPostingIdList(postingIdCollection.getList());				
			}
		}
		catch (UnauthorizedException e)
		{
			Services.getJobSeekerService().signOut(context);
		}		
		return null;
	}
}
