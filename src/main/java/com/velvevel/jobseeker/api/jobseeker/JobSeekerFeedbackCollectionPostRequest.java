/*
 * Holds a feedback submission: who sent it, device and app details, free-text comments, a rating
 * and a feedback type. Rating is a primitive int, so it reads 0 when never set.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerFeedbackCollectionPostRequest extends BaseRequest {
    public String JobSeekerId;
    public String EmailAddress;
    public String FirstName;
    public String LastName;
    public String AppVersion;
    public String DeviceName;
    public String OS;
    public String Phone;
    public String Comments;
    public int Rating;
    public String UserGuid;
    public String SessionId;
    public String FeedbackType;
}
