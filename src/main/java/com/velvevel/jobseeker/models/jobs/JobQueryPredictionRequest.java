/*
 * Request fields for query predictions: query text, location or coordinates with radius, category,
 * feature and industry filters, a video-apply flag, and start and num paging.
 */
package com.velvevel.jobseeker.models.jobs;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class JobQueryPredictionRequest {

    @Expose
    public String query;

    @Expose
    public String location;

    @Expose
    public Double lat;

    @Expose
    public Double lng;

    @Expose
    public Integer rad;

    @Expose
    public ArrayList<String> category;

    @Expose
    public ArrayList<String> feature;

    @Expose
    public ArrayList<String> industry;

    @Expose
    public Boolean includeVideoApply;

    @Expose
    public Integer start;

    @Expose
    public Integer num;

}
