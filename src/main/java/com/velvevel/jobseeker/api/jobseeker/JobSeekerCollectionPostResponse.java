/*
 * Holds the reply to creating a job seeker: new ids, an auth token, a message, a success flag and
 * untyped content. Content is declared as Object, so Gson fills it with generic maps, lists or
 * primitives.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseResponse;

public class JobSeekerCollectionPostResponse extends BaseResponse {
    @Expose
    public String JobSeekerId;
    @Expose
    public String Message;
    @Expose
    public Object Content;
    @Expose
    public String AuthToken;
    @Expose
    public String MemberId;
    @Expose
    public Boolean IsSuccessful;
}
