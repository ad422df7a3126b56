/*
 * Holds the POST form of the map job query: the shared map filters plus a list of polygons and a
 * list of coordinate points.
 */
package com.velvevel.jobseeker.api.jobs.map;

import com.google.gson.annotations.Expose;
import com.velvevel.api.ICachedMpiRequest;
import com.velvevel.jobseeker.api.jobs.LatLngPosition;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;

import java.io.Serializable;
import java.util.ArrayList;

public class JobMapCollectionPostRequest extends JobMapCollectionRequestBase implements Serializable, ICachedMpiRequest {
    /**
     * Each inner list is one polygon given as its positions, so the outer list can hold several
     * separate areas.
     */
    @Expose
    public ArrayList<ArrayList<LatLngPosition>> polygons;
    @Expose
    public ArrayList<LatLngModel> coordinates;
}
