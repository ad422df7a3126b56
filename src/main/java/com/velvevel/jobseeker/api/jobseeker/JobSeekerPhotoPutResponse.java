/*
 * Holds the image URL returned in the photo PUT reply.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.google.gson.annotations.Expose;

public class JobSeekerPhotoPutResponse {
    @Expose
    public String ImageUrl;
}
