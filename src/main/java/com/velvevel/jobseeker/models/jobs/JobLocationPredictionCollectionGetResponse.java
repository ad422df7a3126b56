/*
 * Holds location predictions: a Location string and a list of Suggestions, each pairing a Value
 * with a Count.
 */
package com.velvevel.jobseeker.models.jobs;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * @Description A model to return a JobLocationPrediction collection
 */
public class JobLocationPredictionCollectionGetResponse {

    /**
     * A non-static inner class, so each instance belongs to an enclosing response.
     */
    public class LocationSuggestion {
        @Expose
        public Integer Count;
        @Expose
        public String Value;
    }

    @Expose
    public String Location;

    @Expose
    public List<LocationSuggestion> Suggestions;

}
