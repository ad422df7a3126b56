/*
 * A mutable holder for one request to open a filter list screen, filled through setters; fields
 * that are never set stay null or 0.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

import android.os.Bundle;

/**
 * Asks for a filter list screen: its arguments, title and request code.
 */
public class SearchFilterModalChangedBroadcast {
    /**
     * The Bundle is stored as given, so later changes made by the sender show up here.
     */
    private Bundle bundle;
    private String title;
    private int requestCode;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
