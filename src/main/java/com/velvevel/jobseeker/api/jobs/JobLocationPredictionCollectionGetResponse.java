/*
 * Location suggestions read through Gson: the Location string, plus a list of suggested values
 * that each carry a Count.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseResponse;

import java.util.List;

public class JobLocationPredictionCollectionGetResponse extends BaseResponse {
    @Expose public String Location;
    @Expose public List<LocationSuggestion> Suggestions;
    
    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing response
     * instance.
     */
    public class LocationSuggestion {
        @Expose public String Value;
        @Expose public Integer Count;
    }
}
