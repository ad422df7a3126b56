/*
 * Query prediction request holding the query text, num and start, the feature, industry and
 * category lists, location, rad, lat and lng, and includeVideoApply. Every field is boxed or a
 * reference, so each one stays null until set.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseRequest;

import java.util.ArrayList;

public class JobQueryPredictionCollectionGetRequest extends BaseRequest {
    @Expose public String query;
    @Expose public Integer num;
    @Expose public Integer start;
    @Expose public ArrayList<String> feature;
    @Expose public ArrayList<String> industry;
    @Expose public ArrayList<String> category;    
    @Expose public String location;
    @Expose public Integer rad;
    @Expose public Double lat;
    @Expose public Double lng;
    @Expose public Boolean includeVideoApply;
}
