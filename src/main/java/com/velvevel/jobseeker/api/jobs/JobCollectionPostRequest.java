/*
 * POST job search body that adds polygons, each a list of LatLngPosition points, to the shared
 * filters.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class JobCollectionPostRequest extends JobCollectionRequestBase implements Serializable {
	@Expose public ArrayList<ArrayList<LatLngPosition>> polygons;
}
