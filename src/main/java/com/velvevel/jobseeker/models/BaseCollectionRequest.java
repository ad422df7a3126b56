package com.velvevel.jobseeker.models;

import com.google.gson.annotations.Expose;

/**
 * @Description The base request to populate a collection of entities
 */
public class BaseCollectionRequest {

    /**
     * Defaults to 0. It is serialized under the field name start, not the accessor name
     * StartingWith.
     */
    @Expose
    private int start;

    public int getStartingWith() {
        return this.start;
    }

    public void setStartingWith(int value) {
        this.start = value;
    }

}
