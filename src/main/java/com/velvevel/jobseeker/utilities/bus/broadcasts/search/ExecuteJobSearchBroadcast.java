package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

import android.support.annotation.IntDef;

/**
 * This broadcast is sent to alert any present fragments that a job search should be executed
 * */
public class ExecuteJobSearchBroadcast {
    @IntDef({EXECUTE_SEARCH, EXECUTE_DEBUG_MODE})
    public @interface RequestType {
    }

    public static final int EXECUTE_SEARCH = 0;
    public static final int EXECUTE_DEBUG_MODE = -1;

    public int requestType;

    public void setRequestType(@RequestType int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }
}
