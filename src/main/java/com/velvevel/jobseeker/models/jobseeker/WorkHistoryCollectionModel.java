/*
 * Serializable wrapper around a list of work history details, plus a separate flag for having no
 * work experience. Entries are read by index, replaced in place or swapped as a whole list, and
 * the size is reported. The constructor starts with an empty list, and setList can later replace
 * it with another list or with null.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkHistoryCollectionModel implements Serializable {


    private ArrayList<WorkHistoryDetailModel> list;
    /**
     * Independent of the list: no method here derives it from the entries or clears them, so it
     * can be true while the list still holds items.
     */
    private boolean hasNoWorkExperience;


    public WorkHistoryCollectionModel() {
        list = new ArrayList<>();
    }

    public boolean hasNoWorkExperience() {
        return hasNoWorkExperience;
    }

    public void setHasNoWorkExperience(boolean hasNoWorkExperience) {
        this.hasNoWorkExperience = hasNoWorkExperience;
    }


    public WorkHistoryDetailModel getDetail(int index) {
        WorkHistoryDetailModel temp = null;

        // An index at or past the end gives null instead of throwing; with two entries,
        // getDetail(2) returns null.
        if (list.size() > index) {
            temp = list.get(index);
        }

        return temp;
    }


    public void setDetail(int index, WorkHistoryDetailModel detail) {
        // ArrayList.set only replaces an existing slot and throws IndexOutOfBoundsException for an
        // index not below the size, so new entries must go through the list itself.
        list.set(index, detail);
    }

    public ArrayList<WorkHistoryDetailModel> getList() {
        // Returns the stored list itself rather than a copy, so a caller's edits change this
        // model.
        return list;
    }

    public void setList(ArrayList<WorkHistoryDetailModel> list) {
        this.list = list;
    }

    public int getSize() {

        int size = 0;

        // Reports 0 instead of throwing when setList has stored null.
        if (list != null) {
            size = list.size();
        }

        return size;
    }


}
