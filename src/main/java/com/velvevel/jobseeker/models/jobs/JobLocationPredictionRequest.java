/*
 * Request body for location predictions: a location text and a num, both nullable.
 */
package com.velvevel.jobseeker.models.jobs;

import com.google.gson.annotations.Expose;

/**
 * @Description Model requesting JobLocationPrediction models
 */
public class JobLocationPredictionRequest {

    @Expose
    public String location;

    @Expose
    public Integer num;

}
