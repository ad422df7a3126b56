/*
 * Fixed summary of a result set: total count, the keyword and location searched, and whether
 * bounds were present. All four values are set once by the constructor, and the class has no
 * setters.
 */
package com.velvevel.search.app.results.models.viewmodel;

public class ResultMeta {
    private String mKeyword;
    private String mLocation;
    private int mTotalResults;
    private boolean mHasMapBounds;

    /**
     * The parameter order (total, keyword, location, flag) differs from the field order, so
     * callers must pass the count first.
     */
    public ResultMeta(int totalResults, String keyword, String location, boolean hasBounds) {
        this.mKeyword = keyword;
        this.mLocation = location;
        this.mTotalResults = totalResults;
        this.mHasMapBounds = hasBounds;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getLocation() {
        return mLocation;
    }

    public int getTotalResults() {
        return mTotalResults;
    }

    public boolean hasMapBounds() {
        return mHasMapBounds;
    }
}
