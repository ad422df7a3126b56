/*
 * Holds the ad unit path suffix that AdBuilder appends to the configured prefix.
 */
package com.velvevel.jobseeker.advertising;

public class AdUnits {
    public static final String SEARCH_RESULTS = "/searchresults/middle1";
}
