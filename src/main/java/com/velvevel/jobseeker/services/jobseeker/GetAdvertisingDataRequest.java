/*
 * Refreshes the locally stored advertising info from the cached job seeker's profile. It fetches
 * the profile detail, loads the single stored AdvertisingInfoEntity or starts a new one, copies
 * email, birth date and gender onto it, and saves it. Fields missing from the profile keep their
 * stored values instead of being cleared. The method always returns null, and with no cached job
 * seeker or no parsed profile the stored entity is left alone.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.api.data.HttpResponseEntity;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailGetRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailGetResponse;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailProvider;
import com.velvevel.jobseeker.entities.AdvertisingInfoEntity;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

import java.io.Serializable;

public class GetAdvertisingDataRequest extends JobSeekerServiceAsyncRequest
{
	
	@Override
	protected Serializable process(Context context) throws Exception
	{
		
		JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
		
		if (jobSeeker != null) {
			JobSeekerDetailGetRequest profileDetailGetRequest = new JobSeekerDetailGetRequest();
			profileDetailGetRequest.jobSeekerId = jobSeeker.jobSeekerId;
			
			JobSeekerDetailProvider profileProvider = new JobSeekerDetailProvider(context);
			profileProvider.setAuthToken(jobSeeker.getAuthToken());
			
			HttpResponseEntity resp = profileProvider.get(profileDetailGetRequest);
			JobSeekerDetailGetResponse profileResponse = resp.getResponse(JobSeekerDetailGetResponse.class);
			// Returning here, before the entity is loaded, means a profile that fails to parse
			// never causes a save.
			if (profileResponse == null) { return null; }
			// findOne is called on a throwaway instance to load the existing record. A null result
			// means nothing is stored yet, so a fresh entity is created and saved below.
			AdvertisingInfoEntity adInfo = new AdvertisingInfoEntity().findOne(context);
			if (adInfo == null) {
				adInfo = new AdvertisingInfoEntity();
			}
			// Each null check keeps the stored value. For example, a profile with only
			// EmailAddress set updates the email and leaves DOB and gender unchanged.
			if (profileResponse.EmailAddress!=null){ adInfo.setEmailAddress(profileResponse.EmailAddress); }
			if (profileResponse.BirthDate!=null){ adInfo.setDOB(profileResponse.BirthDate); }
			if (profileResponse.Gender!=null){ adInfo.setGender(profileResponse.Gender); }
			adInfo.save(context);
		}
		return null;

	}
}
