/*
 * Fetches one page of the job seeker's saved jobs as a JobCollectionModel and stamps the caller's
 * session event ID on it before returning it. The two-argument constructor leaves start, num and
 * sessionEventId null, and these are passed to the request as they are. The five-argument form
 * sets the page window. An UnauthorizedException signs the job seeker out and returns null.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobGetCollectionRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerSavedJobProvider;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;

import java.io.Serializable;

public class GetSavedJobsRequest extends JobSeekerServiceAsyncRequest
{
	/**
	 * This ID is never sent to the server; it is only stamped onto the returned collection.
	 */
	private String sessionEventId;
	private String jobSeekerId;
	private String authToken;
	/**
	 * These are Integer rather than int so that the two-argument constructor can leave paging
	 * unset as null.
	 */
	private Integer start;
	private Integer num;
	
	public String getJobSeekerId()
	{
		return jobSeekerId;
	}

	public String getAuthToken()
	{
		return authToken;
	}
	
	public Integer getStart() {
		return start;
	}

	public Integer getNum() {
		return num;
	}

	public GetSavedJobsRequest(String jobSeekerId, String authToken)
	{
		this.jobSeekerId = jobSeekerId;
		this.authToken = authToken;
	}
	
	/**
	 * The int arguments are autoboxed into the Integer fields, so this form always sends non-null
	 * paging values.
	 */
	public GetSavedJobsRequest(String sessionEventId, String jobSeekerId, String authToken, int start, int num)
	{
		this(jobSeekerId, authToken);
		this.start = start;
		this.num = num;
		this.sessionEventId = sessionEventId;
	}
	
	@Override
	protected Serializable process(Context context) throws Exception
	{
		JobSeekerSavedJobGetCollectionRequest savedJobRequest = new JobSeekerSavedJobGetCollectionRequest();
		savedJobRequest.jobSeekerId = getJobSeekerId();
		savedJobRequest.start = getStart();
		savedJobRequest.num = getNum();

		JobSeekerSavedJobProvider savedJobProvider = new JobSeekerSavedJobProvider(context);
		savedJobProvider.setAuthToken(authToken);
		
		JobCollectionModel savedJobResponse = null;
		
		try
		{
			savedJobResponse = (JobCollectionModel) savedJobProvider.get(savedJobRequest, JobCollectionModel.class);
			savedJobResponse.setSessionEventId(this.sessionEventId);
		}
		catch (UnauthorizedException e)
		{
			// When get throws, the assignment never completes and the method returns null after
			// signing out.
			Services.getJobSeekerService().signOut(context);
		}
		
		return savedJobResponse;
	}

}
