/*
 * Carries replacement search header text plus a Source code for the kind of list it came from;
 * openPosition has no accessors.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

import android.support.annotation.IntDef;

public class UpdateSearchHeaderBroadcast {

    @IntDef({SEARCH, BASIC_JOB_LIST, WEB_BASED})
    public @interface Source {}
    public static final int SEARCH = 0;
    public static final int BASIC_JOB_LIST = 1;
    public static final int WEB_BASED = 2;

    public String updatedHeaderText;
    public int openPosition;
    @Source private int source;

    @Source
    public int getSource() {
        return source;
    }

    public void setSource(@Source int source) {
        this.source = source;
    }

    public String getUpdatedHeaderText() {
        return updatedHeaderText;
    }

    public void setUpdatedHeaderText(String updatedHeaderText) {
        this.updatedHeaderText = updatedHeaderText;
    }
}
