/*
 * Filters shared by GET and POST job searches: sort order, feature, industry and category lists,
 * company, lat and lng, city and state, a second fromLat and fromLng point, query and job title.
 * The numbers use boxed types, so an unset filter stays null rather than becoming 0.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseCollectionRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class JobCollectionRequestBase extends BaseCollectionRequest implements Serializable {
	@Expose public String sort;
	@Expose public ArrayList<String> feature;
    @Expose public ArrayList<String> industry;
    @Expose public ArrayList<String> category;
	@Expose public String company;
	@Expose public Double lat;
    @Expose public Double lng;
    @Expose public String city;
    @Expose public String stateProvName;
    @Expose public Double fromLat;
    @Expose public Double fromLng;
    @Expose public String query;
    @Expose public String jobTitle;
}
