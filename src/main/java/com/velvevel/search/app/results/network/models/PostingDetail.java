/*
 * Holds one job posting as read from JSON by Moshi, whose @Json names map each server key onto an
 * m-prefixed field. Callers read the values through getters. A few fields (id, brand template,
 * honeypot flag, suppression level, impression and monetization types, rank) also have setters, so
 * the object can be adjusted after parsing. Two derived checks sit on top of the raw data:
 * isOneClickApply scans the feature strings and hasLocation tests both coordinates.
 */
package com.velvevel.search.app.results.network.models;

import com.squareup.moshi.Json;

import java.util.Arrays;
import java.util.List;

public class PostingDetail {

    @Json(name = "Company")
    private String mCompany;
    @Json(name = "City")
    private String mCity;
    @Json(name = "JobTitle")
    private String mJobTitle;
    @Json(name = "LogoImageUrl")
    private String mImageUrl;
    @Json(name = "AppGoalScore")
    private String mAppGoalScore;
    @Json(name = "Id")
    private String mId;
    @Json(name = "Date")
    private String mDate;
    /**
     * Primitive booleans cannot hold null, so a posting whose JSON lacks one of these keys keeps
     * the Java default of false.
     */
    @Json(name = "IsDirectApply")
    private boolean mDirectApply;
    @Json(name = "IsSponsored")
    private boolean mSponsored;
    @Json(name = "Rule")
    private String mRule;
    @Json(name = "Features")
    private String[] mFeatures;
    @Json(name = "IsSaved")
    private boolean mSaved;
    /**
     * Latitude, longitude and distance are boxed Double so a missing value stays null, which
     * hasLocation relies on to tell absent coordinates from zero.
     */
    @Json(name = "Latitude")
    private Double mLatitude;
    /**
     * Primitive int, so an absent confidence reads as 0 rather than null.
     */
    @Json(name = "LatLngConfidence")
    private int mLatLngConfidence;
    @Json(name = "Longitude")
    private Double mLongitude;
    @Json(name = "BrandTemplateId")
    private String mBrandTemplateId;
    @Json(name = "Categories")
    private List<String> mCategories;
    @Json(name = "StateProvName")
    private String mState;
    @Json(name = "Value")
    private String mValue;
    @Json(name = "Distance")
    private Double mDistance;
    @Json(name = "IsHoneyPot")
    private boolean mHoneyPot;
    /**
     * Boxed Integer so an absent level stays null and is not confused with a real level of 0.
     */
    @Json(name = "SuppressionLevel")
    private Integer mSuppressionLevel;
    @Json(name = "PostingImpressionType")
    private String mPostingImpressionType;
    @Json(name = "PostingMonetizationType")
    private String mPostingMonetizationType;
    @Json(name = "Rank")
    private int mRank;
    /**
     * Feature string that isOneClickApply looks for; the match is exact and case-sensitive.
     */
    public static final String ONE_CLICK_APPLY = "OneClickApply";

    public PostingDetail() {
    }

    public String getBrandTemplateId() {
        return mBrandTemplateId;
    }

    public void setBrandTemplateId(final String brandTemplateId) {
        mBrandTemplateId = brandTemplateId;
    }

    /**
     * Removes every null element from mCategories before returning it. List.remove(null) drops one
     * null per call and returns true, so the loop repeats until none remain: [a, null, b, null]
     * becomes [a, b] after two removals and a final false. The stored list itself is changed and
     * returned, and a null list is returned as null.
     */
    public List<String> getCategories() {
        while (mCategories != null && mCategories.remove(null));
        return mCategories;
    }

    public String getCity() {
        return mCity;
    }

    public String getCompany() {
        return mCompany;
    }

    public String getDate() {
        return mDate;
    }

    public Double getDistance() {
        return mDistance;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements change this
     * posting.
     */
    public String[] getFeatures() {
        return mFeatures;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getId() {
        return mId;
    }

    public void setId(final String id) {
        mId = id;
    }

    public boolean isSaved() {
        return mSaved;
    }

    public String getState() {
        return mState;
    }

    public String getValue() {
        return mValue;
    }

    public String getAppGoalScore() {
        return mAppGoalScore;
    }

    public String getRule() {
        return mRule;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public int getLatLngConfidence() {
        return mLatLngConfidence;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public boolean isHoneyPot() {
        return mHoneyPot;
    }

    public void setHoneyPot(final boolean honeyPot) {
        mHoneyPot = honeyPot;
    }

    public Integer getSuppressionLevel() {
        return mSuppressionLevel;
    }

    public void setSuppressionLevel(final Integer suppressionLevel) {
        mSuppressionLevel = suppressionLevel;
    }

    public String getPostingImpressionType() {
        return mPostingImpressionType;
    }

    public void setPostingImpressionType(final String postingImpressionType) {
        mPostingImpressionType = postingImpressionType;
    }

    public String getPostingMonetizationType() {
        return mPostingMonetizationType;
    }

    public void setPostingMonetizationType(final String postingMonetizationType) {
        mPostingMonetizationType = postingMonetizationType;
    }

    public int getRank() {return mRank;}

    public void setRank(final int rank) {
        mRank = rank;
    }

    /**
     * True only when the feature array exists and one element equals ONE_CLICK_APPLY.
     * Arrays.asList wraps the array and contains compares with equals, so {"X", "OneClickApply"}
     * gives true and a null array gives false.
     */
    public boolean isOneClickApply() {
        return mFeatures != null && Arrays.asList(mFeatures).contains(ONE_CLICK_APPLY);
    }

    /**
     *
     * @return true if posting has location information
     */
    public boolean hasLocation() {
        // Both coordinates are required; a latitude with a null longitude counts as no location.
        return mLatitude != null && mLongitude != null;
    }
}
