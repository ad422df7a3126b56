/*
 * Holds the sign-up fields sent to create a job seeker: username, password, postal code and
 * source.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerCollectionPostRequest extends BaseRequest {
    public String username;
    public String password;
    public String jbePostalCode;
    public String source;
}
