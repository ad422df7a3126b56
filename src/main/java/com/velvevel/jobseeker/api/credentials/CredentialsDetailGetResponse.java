/*
 * Login result read through Gson, holding a member id, an auth token and a job seeker id, each
 * marked @Expose.
 */
package com.velvevel.jobseeker.api.credentials;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseResponse;

public class CredentialsDetailGetResponse extends BaseResponse {
	@Expose public String MemberId;
	@Expose public String AuthToken;
	@Expose public String JobSeekerId;
}
