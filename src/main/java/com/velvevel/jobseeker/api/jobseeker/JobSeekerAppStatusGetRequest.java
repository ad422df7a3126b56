/*
 * Names the job seeker whose app status is fetched, as a collection request that also implements
 * ICachedMpiRequest.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseCollectionRequest;
import com.velvevel.api.ICachedMpiRequest;

import java.io.Serializable;

public class JobSeekerAppStatusGetRequest extends BaseCollectionRequest implements Serializable, ICachedMpiRequest {
    public String jobSeekerId;
}
