/*
 * A latitude and longitude pair, used as points of JobCollectionRequest polygons.
 */
package com.velvevel.jobseeker.models.jobs;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LatLngPosition implements Serializable {
    @Expose
    public Double lat;
    @Expose
    public Double lng;
}
