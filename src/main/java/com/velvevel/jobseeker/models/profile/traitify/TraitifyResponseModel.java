/*
 * Serializable response holding a result model and an integer status whose codes are declared in
 * the nested Status class. It has getters only, so both values come from outside these methods.
 */
package com.velvevel.jobseeker.models.profile.traitify;

import com.velvevel.jobseeker.models.profile.traitify.results.ResultModel;

import java.io.Serializable;

public class TraitifyResponseModel implements Serializable {

    /**
     * Inner class that only groups the status codes; its static final int constants are
     * compile-time constants, which Java allows inside an inner class.
     */
    public class Status {
        public static final int NOT_STARTED = 1;
        public static final int AWAITING_RESULTS = 2;
        public static final int COMPLETE = 3;
    }

    private ResultModel results;
    /**
     * An unassigned int is 0, which matches none of the Status codes.
     */
    private int status; // NOT_STARTED, AWAITING_RESULTS, COMPLETE

    public ResultModel getResults() {
        return results;
    }

    public int getStatus() {
        return status;
    }
}
