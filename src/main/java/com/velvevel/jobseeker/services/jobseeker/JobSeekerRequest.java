/*
 * Loads the job seeker's full profile from the server and passes it to three places. It stores the
 * profile as a JobSeekerDetailEntity, posts a JobSeekerDetailChangedBroadcast on the event bus,
 * and merges email, birth date and gender into the stored advertising info. The same model is
 * returned to the caller. All steps run in order inside one try, so an UnauthorizedException from
 * the fetch skips the rest, signs out and returns null; other exceptions propagate.
 */
package com.velvevel.jobseeker.services.jobseeker;

import com.velvevel.Services;
import android.content.Context;

import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailGetRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailProvider;
import com.velvevel.jobseeker.entities.AdvertisingInfoEntity;
import com.velvevel.jobseeker.entities.JobSeekerDetailEntity;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.JobSeekerDetailChangedBroadcast;

import java.io.Serializable;

public class JobSeekerRequest extends JobSeekerServiceAsyncRequest
{
	private String authToken;
	private String jobSeekerId;

	public JobSeekerRequest(String jobSeekerId, String authToken)
	{
		this.authToken = authToken;
		this.jobSeekerId = jobSeekerId;
	}
	
	@Override
	protected Serializable process(Context context) throws Exception
	{
		JobSeekerDetailModel jobSeekerDetailModel = null;
		
		try
		{
			// load jobseeker from the api
			JobSeekerDetailGetRequest request = new JobSeekerDetailGetRequest();
			request.jobSeekerId = this.jobSeekerId;

			JobSeekerDetailProvider provider = new JobSeekerDetailProvider(context);
			provider.setAuthToken(this.authToken);

			// get http response
			HttpResponseEntity response = provider.get(request);
			
			// cast as detail model
			jobSeekerDetailModel = (JobSeekerDetailModel) response.getResponse(JobSeekerDetailModel.class);
			// The fetched model is persisted before the broadcast is posted and before the
			// advertising info is touched.
			JobSeekerDetailEntity jobSeekerDetailEntity = new JobSeekerDetailEntity();
			jobSeekerDetailEntity.setJobSeekerDetailModel(jobSeekerDetailModel);
			jobSeekerDetailEntity.save(context);
			
			// post to the bus
			JobSeekerDetailChangedBroadcast broadcast = new JobSeekerDetailChangedBroadcast();
			broadcast.setJobSeeker(jobSeekerDetailModel);
			Bus.getInstance().post(broadcast);
			
			// This is the same merge used for advertising info elsewhere, with values taken from
			// the detail model. Null fields keep their stored values, so a profile without a
			// gender leaves any saved gender unchanged.
			AdvertisingInfoEntity adInfo = new AdvertisingInfoEntity().findOne(context);
			if (adInfo == null) {
				adInfo = new AdvertisingInfoEntity();
			}
			if (jobSeekerDetailModel.getEmailAddress()!=null){ adInfo.setEmailAddress(jobSeekerDetailModel.getEmailAddress()); }
			if (jobSeekerDetailModel.getBirthDate()!=null){ adInfo.setDOB(jobSeekerDetailModel.getBirthDate()); }
			if (jobSeekerDetailModel.getGender()!=null){ adInfo.setGender(jobSeekerDetailModel.getGender()); }
			adInfo.save(context);
		}
		catch (UnauthorizedException e)
		{
			// The catch wraps every step, so an unauthorized fetch means nothing is saved or
			// broadcast, and the method returns null.
			Services.getJobSeekerService().signOut(context);
		}
		
		return jobSeekerDetailModel;
	}
}
