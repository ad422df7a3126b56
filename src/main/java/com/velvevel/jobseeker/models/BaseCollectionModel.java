package com.velvevel.jobseeker.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/* A base model for tracking returned model counts */
public class BaseCollectionModel implements Serializable {

    /**
     * Every field is boxed, so each stays null when the response omits it. Callers that unbox must
     * check for null first.
     */
    @Expose
    public Integer elapsed;

    @Expose
    public Integer endNum;

    /**
     * Three states: true, false, or null when the response does not say.
     */
    @Expose
    public Boolean fromCache;

    @Expose
    public Integer numRequested;

    @Expose
    public Integer startNum;

    @Expose
    public Integer total;

    /**
     * The time elapsed to return the collection.
     */
    public Integer getElapsed() {
        return elapsed;
    }

    public void setElapsed(Integer elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * The ordinal position of the last model returned in this collection.
     */
    public Integer getEndNum() {
        return endNum;
    }

    public void setEndNum(Integer endNum) {
        this.endNum = endNum;
    }

    /**
     * Whether this collection was retrieved from cache or not.
     */
    public Boolean getFromCache() {
        return fromCache;
    }

    public void setFromCache(Boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * The number of models requested.
     */
    public Integer getNumRequested() {
        return numRequested;
    }

    public void setNumRequested(Integer numRequested) {
        this.numRequested = numRequested;
    }

    /**
     * The start number of the first model requested
     */
    public Integer getStartNum() {
        return startNum;
    }

    public void setStartNum(Integer startNum) {
        this.startNum = startNum;
    }

    /**
     * The total number of models available for this query.
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
