/*
 * Holds the query for a GET of the map job collection: the shared map filters plus a location
 * string, a radius and a coordinates string.
 */
package com.velvevel.jobseeker.api.jobs.map;

import com.google.gson.annotations.Expose;
import com.velvevel.api.ICachedMpiRequest;

import java.io.Serializable;

public class JobMapCollectionGetRequest extends JobMapCollectionRequestBase implements Serializable, ICachedMpiRequest {
    @Expose
    public String location;
    @Expose
    public Integer rad;
    @Expose
    public String coordinates;
}
