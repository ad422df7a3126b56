/*
 * Sends the given notification preferences to the server with a PUT. If the call completes, it
 * returns the same model that was sent, because the server response is not read. An
 * UnauthorizedException signs the job seeker out and leaves the result null, which separates a
 * rejected save from a completed one. Other exceptions propagate.
 */
package com.velvevel.jobseeker.services.jobseeker;

import com.velvevel.Services;
import android.content.Context;

import com.velvevel.api.exception.UnauthorizedException;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerNotificationPreferenceProvider;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerNotificationPreferencePutRequest;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;

import java.io.Serializable;

public class SaveNotificationPreferencesRequest extends JobSeekerServiceAsyncRequest
{
	private String authToken;
	private NotificationPreferenceModel notificationPreferenceModel;
	
	public SaveNotificationPreferencesRequest(String authToken, NotificationPreferenceModel notificationPreferenceModel)
	{
		this.authToken = authToken;
		this.notificationPreferenceModel = notificationPreferenceModel;
	}
	
	@Override
	protected Serializable process(Context context) throws Exception
	{
		NotificationPreferenceModel result = null;
		
		try
		{
			JobSeekerNotificationPreferencePutRequest preferencePutRequest = new JobSeekerNotificationPreferencePutRequest(this.notificationPreferenceModel);
	
			JobSeekerNotificationPreferenceProvider preferenceProvider = new JobSeekerNotificationPreferenceProvider(context);
			preferenceProvider.setAuthToken(this.authToken);
			preferenceProvider.put(preferencePutRequest);
			// result is set only after put returns, so a put that throws never reports the model
			// as saved.
			result = this.notificationPreferenceModel;
		}
		catch (UnauthorizedException e)
		{
			Services.getJobSeekerService().signOut(context);
		}
		
		return result;
	}
}
