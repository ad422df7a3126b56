/*
 * Carries the criteria of a search to be saved, as a Gson-mapped body whose JSON keys come from
 * the SerializedName annotations rather than the field names. SaveSearchRequest nests it as its
 * Criteria. Its toString prints every field and renders null arrays as "null" through
 * Arrays.toString.
 */
package com.velvevel.search.app.results.network.models.savesearch;

import com.google.gson.annotations.SerializedName;
import com.velvevel.search.app.results.network.models.MapBoundsRequest;

import java.util.Arrays;

@SuppressWarnings("unused")
public class CriteriaRequest {
    /**
     * The four string arrays go out as JSON arrays; nothing here defaults a null array, so an
     * unset one stays null.
     */
    @SerializedName("Categories")private String[] mCategories;
    /**
     * The JSON key is CityStateProvCodes, not the field name; the matching array in the response
     * model feeds the citystate facet in SavedSearch.
     */
    @SerializedName("CityStateProvCodes")private String[] mCityStates;
    @SerializedName("Companies")private String[] mCompanies;
    /**
     * Primitive, so it is false when never set, unlike the boxed mOneClick, which can stay null.
     */
    @SerializedName("CurrentLocation")private boolean mCurrentLocation;
    @SerializedName("Industries")private String[] mIndustries;
    @SerializedName("Keyword")private String mKeyword;
    /**
     * Latitude and longitude are boxed Doubles so they can stay null when no coordinates are
     * known; mRadius, a primitive int, is 0 until set.
     */
    @SerializedName("Lat")private Double mLatitude;
    @SerializedName("Location")private String mLocation;
    @SerializedName("Lng")private Double mLongitude;
    @SerializedName("MapBounds")private MapBoundsRequest mMapBounds;
    @SerializedName("OneClick")private Boolean mOneClick;
    @SerializedName("RadiusInMiles")private int mRadius;

    public String[] getCategories() {
        return mCategories;
    }

    public void setCategories(String[] categories) {
        mCategories = categories;
    }

    public String[] getCityStates() {
        return mCityStates;
    }

    public void setCityStates(String[] cityStates) {
        mCityStates = cityStates;
    }

    public String[] getCompanies() {
        return mCompanies;
    }

    public void setCompanies(String[] companies) {
        mCompanies = companies;
    }

    public boolean isCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(boolean currentLocation) {
        mCurrentLocation = currentLocation;
    }

    public String[] getIndustries() {
        return mIndustries;
    }

    public void setIndustries(String[] industries) {
        mIndustries = industries;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public MapBoundsRequest getMapBounds() {
        return mMapBounds;
    }

    public void setMapBounds(MapBoundsRequest mapBounds) {
        mMapBounds = mapBounds;
    }

    public Boolean isOneClick() {
        return mOneClick;
    }

    public void setOneClick(Boolean oneClick) {
        mOneClick = oneClick;
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    @Override
    public String toString() {
        // Both map-bound corners print as empty text when mMapBounds is null; otherwise each
        // corner's own toString is used.
        return "CriteriaResponse{" +
                "mCategories=" + Arrays.toString(mCategories) +
                ", mCityStates=" + Arrays.toString(mCityStates) +
                ", mCompanies=" + Arrays.toString(mCompanies) +
                ", mCurrentLocation=" + mCurrentLocation +
                ", mIndustries=" + Arrays.toString(mIndustries) +
                ", mKeyword='" + mKeyword + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLocation='" + mLocation + '\'' +
                ", mLongitude=" + mLongitude +
                ", mMapBoundsTopLeft=" + (mMapBounds != null ? mMapBounds.getTopLeft().toString() : "") +
                ", mMapBoundsBottomRight=" + (mMapBounds != null ? mMapBounds.getBottomRight().toString() : "") +
                ", mOneClick=" + mOneClick +
                ", mRadius=" + mRadius +
                '}';
    }
}
