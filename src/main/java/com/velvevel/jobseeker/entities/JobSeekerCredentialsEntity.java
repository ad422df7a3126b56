/*
 * Stores the signed-in job seeker's auth token, job seeker id and member id as one record.
 * persistCredentials deletes every earlier record before it saves the new one, so fetch finds the
 * latest set. deleteCredentials clears all of them. The static helpers create throwaway instances
 * only as handles for the superclass's findOne, deleteAll and save.
 */
package com.velvevel.jobseeker.entities;

import android.content.Context;

import com.velvevel.data.ActiveSingleRecord;

import java.io.Serializable;

public class JobSeekerCredentialsEntity extends ActiveSingleRecord<JobSeekerCredentialsEntity> implements Serializable {

	private static final long serialVersionUID = 3371246708496129571L;

	private String authToken;
	private String jobSeekerId;
	private String memberId;

	protected JobSeekerCredentialsEntity() {
		// Passes null as the superclass's constructor value.
		super(null);
	}

	public String getJobSeekerId() {
		return jobSeekerId;
	}

	public void setJobSeekerId(String jobSeekerId) {
		this.jobSeekerId = jobSeekerId;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public static JobSeekerCredentialsEntity fetch(Context context) {

		return new JobSeekerCredentialsEntity().findOne(context);
	}

	public static void persistCredentials(Context context, String authToken, String jobSeekerId, String memberId) {
		// Deleting first keeps one record, so fetch returns the credentials just given and not an
		// older set.
		deleteCredentials(context);
		
		JobSeekerCredentialsEntity entity = new JobSeekerCredentialsEntity();
		entity.setAuthToken(authToken);
		entity.setJobSeekerId(jobSeekerId);
		entity.setMemberId(memberId);
		entity.save(context);
	}

	public static void deleteCredentials(Context context) {
		JobSeekerCredentialsEntity entity = new JobSeekerCredentialsEntity();
		entity.deleteAll(context);
	}
}
