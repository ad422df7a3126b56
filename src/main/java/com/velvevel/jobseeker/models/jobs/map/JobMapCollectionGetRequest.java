/*
 * Adds a radius, a coordinates string and a location string to the shared map search filters.
 */
package com.velvevel.jobseeker.models.jobs.map;

import com.google.gson.annotations.Expose;

public class JobMapCollectionGetRequest extends JobMapCollectionRequestBase {

    @Expose public Integer rad;
    @Expose public String coordinates;
    @Expose public String location;

}
