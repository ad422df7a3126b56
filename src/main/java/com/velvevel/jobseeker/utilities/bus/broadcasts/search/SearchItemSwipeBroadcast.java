/*
 * Carries one int position, reachable through accessors or directly through its public field.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

public class SearchItemSwipeBroadcast {

    public int openPosition;

    public int getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
    }

}
