/*
 * Fetches the full list of saved posting IDs for the cached job seeker and installs it in the
 * saved-posting coordinator. The token and seeker ID come from the cache, not from a constructor.
 * process returns null, and with no cached job seeker no request is sent. Unlike the add and
 * delete requests, this one does not catch UnauthorizedException, so it propagates.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobListCollectionGetRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobListProvider;
import com.velvevel.jobseeker.models.jobs.PostingIdCollection;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

import java.io.Serializable;

public class GetAllSavedJobsRequest extends JobSeekerServiceAsyncRequest
{
	@Override
	protected Serializable process(Context context) throws Exception
	{
		JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
		if (jobSeeker != null) {
			String authToken = jobSeeker.getAuthToken();
			JobSeekerSavedJobListCollectionGetRequest savedJobRequest = new JobSeekerSavedJobListCollectionGetRequest();
			savedJobRequest.jobSeekerId = jobSeeker.jobSeekerId;
			
			JobSeekerSavedJobListProvider savedJobProvider = new JobSeekerSavedJobListProvider(context);
			savedJobProvider.setAuthToken(authToken);
			// A null parse leaves the coordinator's current list in place rather than clearing it.
			PostingIdCollection postingIdCollection = savedJobProvider.get(savedJobRequest, PostingIdCollection.class);
			if (postingIdCollection != null)
			{
				Services.getSavedPostingCoordinator().setPostingIdList(postingIdCollection.getList());
			}
		}
		
		return null;
	}
}
