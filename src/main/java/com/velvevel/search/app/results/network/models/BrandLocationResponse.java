/*
 * Holds one brand location from a map search reply. Gson fills it from the JSON keys named in the
 * SerializedName annotations, and callers then read it through getters only. Each location carries
 * its coordinates, distance, address parts and company details, plus a nested list of postings as
 * SearchCollectionItemResponse objects. Object fields stay null when their key is missing from the
 * JSON, while the two boolean flags fall back to false.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandLocationResponse {

    @SerializedName("Coordinates")
    private CoordinatesResponse mCoordinates;       // long/lat, accuracy

    /**
     * Boxed Double, so a reply without DistanceInMiles leaves this null rather than 0.0, and
     * callers that unbox getDistance must check for null first.
     */
    @SerializedName("DistanceInMiles")
    private Double mDistance;                       // miles from search location

    @SerializedName("PostalCode")
    private String mPostalCode;                     // zip

    @SerializedName("CompanyName")
    private String mCompanyName;

    @SerializedName("LogoImageUrl")
    private String mLogoImageUrl;

    @SerializedName("Jobs")
    private List<SearchCollectionItemResponse> mPostingCollection;

    @SerializedName("City")
    private String mCity;

    @SerializedName("StateProvName")
    private String mState;

    @SerializedName("StateProvCode")
    private String mStateCode;

    @SerializedName("AddressLine1")
    private String mAddress1;

    @SerializedName("AddressLine2")
    private String mAddress2;

    /**
     * Primitive boolean, so a missing AnyPromoted or AnyHiringEvents key reads as false, the same
     * as an explicit false.
     */
    @SerializedName("AnyPromoted")
    private boolean mPromoted;

    @SerializedName("AnyHiringEvents")
    private boolean mHiringEvent;

    public CoordinatesResponse getCoordinates() {
        return mCoordinates;
    }

    public Double getDistance() {
        return mDistance;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getLogoImageUrl() {
        return mLogoImageUrl;
    }

    public List<SearchCollectionItemResponse> getPostingCollection() {
        return mPostingCollection;
    }

    public String getCity() {
        return mCity;
    }

    public String getState() {
        return mState;
    }

    public String getStateCode() {
        return mStateCode;
    }

    public String getAddress1() {
        return mAddress1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public boolean isPromoted() {
        return mPromoted;
    }

    public boolean isHiringEvent() {
        return mHiringEvent;
    }
}
