/*
 * Holds the email, gender and birth date returned for a job seeker; unlike most responses here it
 * does not extend BaseResponse.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class JobSeekerDetailGetResponse {
    @Expose
    public String EmailAddress;
    @Expose
    public String Gender;
    @Expose
    public Date BirthDate;
}
