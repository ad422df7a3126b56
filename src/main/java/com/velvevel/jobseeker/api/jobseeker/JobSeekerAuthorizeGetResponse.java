/*
 * Response type for the authorize GET; it adds no fields to BaseResponse.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseResponse;

public class JobSeekerAuthorizeGetResponse extends BaseResponse {

}
