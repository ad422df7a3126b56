/*
 * Gathers the filter fields that the GET and POST map search requests share: category, industry
 * and feature lists, map size, coordinates, sort order and a query.
 */
package com.velvevel.jobseeker.models.jobs.map;

import com.google.gson.annotations.Expose;
import com.velvevel.jobseeker.models.BaseCollectionRequest;

import java.util.ArrayList;

public class JobMapCollectionRequestBase extends BaseCollectionRequest {

    @Expose public ArrayList<String> category;
    @Expose public ArrayList<String> industry;
    @Expose public ArrayList<String> feature;
    @Expose public Integer mapHeight;
    @Expose public Integer mapWidth;
    @Expose public Double lat;
    @Expose public Double lng;
    @Expose public Double fromLat;
    @Expose public Double fromLng;
    @Expose public String sort;
    @Expose public String query;
    @Expose private int num;
    @Expose public String testMode;

    /**
     * Reads the private num field as a boxed Integer, so the result is never null and is 0 until
     * set.
     */
    public Integer getNumberRequested() {return num; }
    public void setNumberRequested(int numberRequested) { num = numberRequested; }
}
