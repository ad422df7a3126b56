/*
 * Adds a list of coordinate points and a list of polygons to the shared map search filters, each
 * polygon itself a list of positions.
 */
package com.velvevel.jobseeker.models.jobs.map;

import com.google.gson.annotations.Expose;
import com.velvevel.jobseeker.models.jobs.LatLngPosition;

import java.util.ArrayList;

public class JobMapCollectionPostRequest extends JobMapCollectionRequestBase {

    @Expose public ArrayList<LatLngModel> coordinates;
    @Expose public ArrayList<ArrayList<LatLngPosition>> polygons;
}
