package com.velvevel.jobseeker.services.jobseeker;

import com.velvevel.service.AsyncServiceRequest;

/**
 * Base for job seeker requests; routes each one to JobSeekerRequestService for execution.
 */
public abstract class JobSeekerServiceAsyncRequest extends AsyncServiceRequest
{
	@SuppressWarnings("rawtypes")
	@Override
	protected Class getHandlingService()
	{
		return JobSeekerRequestService.class;
	}
}
