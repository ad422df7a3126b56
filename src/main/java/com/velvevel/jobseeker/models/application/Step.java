/*
 * Read-only view of one application step: id, completion and edit flags, navigation and
 * sub-navigation names, an int specification type and its pages. With no setters or constructor
 * arguments, a new Step holds null strings and pages, false flags and a zero type until its fields
 * are populated, for example by deserialization.
 */
package com.velvevel.jobseeker.models.application;

import java.io.Serializable;
import java.util.ArrayList;

public class Step implements Serializable {

    private String id;

    private boolean isComplete;

    private boolean isEditable;

    private String navigationName;

    private ArrayList<Page> pages;

    private String subNavigationName;

    private int specificationType;

    public String getId() {
        return id;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public String getNavigationName() {
        return navigationName;
    }

    public ArrayList<Page> getPages() {
        return pages;
    }

    public int getSpecificationType() {
        return specificationType;
    }

    public String getSubNavigationName() { return subNavigationName; }
}
