/*
 * Location suggestion query carrying the typed location text and num, both left null unless set.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseRequest;

public class JobLocationPredictionCollectionGetRequest extends BaseRequest {
    @Expose public String location;
    @Expose public Integer num;
}
