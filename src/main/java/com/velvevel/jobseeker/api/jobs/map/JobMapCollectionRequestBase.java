/*
 * Holds the query fields shared by the GET and POST map requests: text, category, feature and
 * industry filters, sort order, a centre point, map size in width and height, and an origin point.
 * Every field is a boxed type or a list, so any of them can stay null when unset.
 */
package com.velvevel.jobseeker.api.jobs.map;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseCollectionRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class JobMapCollectionRequestBase extends BaseCollectionRequest implements Serializable {
    @Expose
    public String query;
    @Expose
    public ArrayList<String> category;
    @Expose
    public Double lat;
    @Expose
    public Double lng;
    @Expose
    public ArrayList<String> feature;
    @Expose
    public ArrayList<String> industry;
    @Expose
    public String sort;
    @Expose
    public Integer mapWidth;
    @Expose
    public Integer mapHeight;
    @Expose
    public Double fromLat;
    @Expose
    public Double fromLng;
    @Expose
    public String testMode;
}
