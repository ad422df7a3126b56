package com.velvevel.jobseeker.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CollectionModel implements Serializable {

    @Expose
    private int startNum;

    @Expose
    private int endNum;

    @Expose
    private int total;

    @Expose
    private int numRequested;

    /**
     * Retrieves the end number.
     *
     * @return The end number.
     */
    public int getEndNum() {
        return endNum;
    }

    /**
     * Retrieves the number requested.
     *
     * @return The number requested.
     */
    public int getNumRequested() {
        return numRequested;
    }

    /**
     * Retrieves the start number.
     *
     * @return The start number.
     */
    public int getStartNum() {
        return startNum;
    }

    /**
     * Retrieves the total number.
     *
     * @return The total number.
     */
    public int getTotal() {
        return total;
    }
}
