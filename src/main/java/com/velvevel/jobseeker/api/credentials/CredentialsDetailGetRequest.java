/*
 * Username and password that CredentialsDetailProvider joins and encodes into a Basic
 * Authorization header.
 */
package com.velvevel.jobseeker.api.credentials;

import com.velvevel.api.BaseRequest;

public class CredentialsDetailGetRequest extends BaseRequest {
	public String username;
	public String password;
}
