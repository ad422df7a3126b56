/*
 * Holds one job posting as read by Gson, used both in the flat list of SearchResponse and nested
 * inside each BrandLocationResponse. Most accessors return the JSON values as they are, but some
 * derive their answer: getCategories strips null entries, getRank turns a missing rank into 0,
 * isOneClickApply scans the features array and hasLocation checks both coordinates. Setters let
 * callers overwrite the id, rank, type, suppression and impression fields after parsing.
 */
package com.velvevel.search.app.results.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class SearchCollectionItemResponse {
    /**
     * Feature string matched exactly, case included, by isOneClickApply against the entries of
     * Features.
     */
    public static final String ONE_CLICK_APPLY = "OneClickApply";
    @SerializedName("Id")
    private String mId;

    @SerializedName("JobTitle")
    private String mJobTitle;

    @SerializedName("Company")
    private String mCompany;

    @SerializedName("City")
    private String mCity;

    @SerializedName("StateProvName")
    private String mState;

    @SerializedName("Date")
    private String mDate;

    @SerializedName("Features")
    private String[] mFeatures;

    @SerializedName("LogoImageUrl")
    private String mImageUrl;

    @SerializedName("BrandTemplateId")
    private String mBrandTemplateId;

    @SerializedName("Categories")
    private List<String> mCategories;

    @SerializedName("AppGoalScore")
    private String mAppGoalScore;

    @SerializedName("IsSaved")
    private boolean mSaved;

    @SerializedName("Rule")
    private String mRule;

    /**
     * Boxed Integer fields such as this one stay null when their key is absent, unlike the
     * primitive int and boolean fields, which default to 0 and false.
     */
    @SerializedName("SuppressionLevel")
    private Integer mSuppressionLevel;

    @SerializedName("PostingTypeInt")
    private Integer mPostingType;

    @SerializedName("LatLngConfidence")
    private int mLatLngConfidence;

    @SerializedName("IsHoneyPot")
    private boolean mHoneyPot;

    @SerializedName("PostingImpressionType")
    private String mPostingImpressionType;

    @SerializedName("Rank")
    private Integer mRank;

    @SerializedName("Latitude")
    private Double mLatitude;

    @SerializedName("Longitude")
    private Double mLongitude;

    @SerializedName("IsDirectApply")
    private boolean mDirectApply;

    @SerializedName("IsSponsored")
    private boolean mSponsored;

    @SerializedName("PostingMonetizationType")
    private String mPostingMonetizationType;

    @SerializedName("Distance")
    private Double mDistance;

    @SerializedName("Value")
    private String mValue;

    public String getBrandTemplateId() {
        return mBrandTemplateId;
    }

    public void setBrandTemplateId(String brandTemplateId) {
        this.mBrandTemplateId = brandTemplateId;
    }

    /**
     * Removes null entries in place, so the parsed list itself changes and every later caller also
     * sees it without nulls.
     */
    public List<String> getCategories() {
        // Remove any null values in the list
        while (mCategories != null && mCategories.remove(null)) {

        }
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

    public void setId(String id) {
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

    public void setHoneyPot(boolean honeyPot) {
        mHoneyPot = honeyPot;
    }

    public Integer getSuppressionLevel() {
        return mSuppressionLevel;
    }

    public void setSuppressionLevel(Integer suppressionLevel) {
        mSuppressionLevel = suppressionLevel;
    }

    public String getPostingImpressionType() {
        return mPostingImpressionType;
    }

    public void setPostingImpressionType(String postingImpressionType) {
        mPostingImpressionType = postingImpressionType;
    }

    public String getPostingMonetizationType() {
        return mPostingMonetizationType;
    }

    public void setPostingMonetizationType(String postingMonetizationType) {
        mPostingMonetizationType = postingMonetizationType;
    }

    public Integer getPostingType() {
        return mPostingType;
    }

    public void setPostingType(Integer postingType) {
        mPostingType = postingType;
    }

    /**
     * A missing Rank key leaves mRank null, which reads here as 0, so an unranked posting and one
     * ranked 0 look the same to callers.
     */
    public int getRank() {
        return mRank != null ? mRank : 0;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    /**
     * Arrays.asList wraps the array and contains compares each entry with equals, so a null
     * features array gives false and only the exact string OneClickApply counts.
     */
    public boolean isOneClickApply() {
        return mFeatures != null && Arrays.asList(mFeatures).contains(ONE_CLICK_APPLY);
    }

    /**
     * Both coordinates must be present; a value of 0.0 still counts as present, and only a missing
     * key makes this false.
     */
    public boolean hasLocation() {
        return mLatitude != null && mLongitude != null;
    }

}
