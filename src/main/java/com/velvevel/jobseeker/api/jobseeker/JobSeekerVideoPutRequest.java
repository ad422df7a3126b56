/*
 * Carries a video upload for one job seeker: file name, content type and the file content held as
 * a string.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerVideoPutRequest extends BaseRequest {
    public String jobSeekerId;
    public String fileName;
    public String contentType;
    public String fileContent;
}
