/*
 * One polygon point for job searches, with boxed lat and lng that stay null if unset.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LatLngPosition implements Serializable {

	@Expose public Double lat;
    @Expose public Double lng;

}
