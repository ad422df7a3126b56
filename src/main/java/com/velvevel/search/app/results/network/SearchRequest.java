/*
 * Collects the query parameters of a GET search by writing named keys through the setParameter,
 * getParameter and removeParameter methods inherited from GetRequest. Most string setters treat
 * null or empty input as a request to drop the key, so a reused request keeps no stale value from
 * an earlier call. The four facet lists (categories, city-states, companies, industries) are not
 * parameters: they live in fields of this class, start empty, and are read back through their
 * getters. Setters that take a Double unbox their argument, so passing null throws
 * NullPointerException.
 */
package com.velvevel.search.app.results.network;

import android.text.TextUtils;

import com.velvevel.network.models.GetRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest extends GetRequest {

    /**
     * Keys passed to setParameter; changing a string changes the key under which the value is
     * stored.
     */
    private static final String KEYWORD = "query";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";
    private static final String LOCATION = "location";
    private static final String RADIUS = "rad";
    private static final String SORT = "sort";
    private static final String FEATURE = "feature";
    private static final String ONE_CLICK_APPLY = "OneClickApply";
    private static final String FROM_LATITUDE = "fromLat";
    private static final String FROM_LONGITUDE = "fromLng";
    private static final String JOB_SEEKER_ID = "jobseekerid";
    private static final String SEARCH_REQUEST_ID = "searchRequestId";
    private static final String SEARCH_FRAME_ID = "searchFrameId";
    private static final String SEARCH_FOCUS_ID = "searchFocusId";
    private static final String BRAND_TEMPLATE_ID = "brandTemplateId";
    private static final String CONTINUATION_TOKEN = "continuationToken";

    private static final String MAP_TOP_LATITUDE = "maptoplat";
    private static final String MAP_BOTTOM_LATITUDE = "mapbottomlat";
    private static final String MAP_LEFT_LONGITUDE = "mapleftlng";
    private static final String MAP_RIGHT_LONGITUDE = "maprightlng";

    private static final String FACETS_INCLUDED = "includefacetlist";
    /**
     * Public, unlike the other keys, so code outside this class can refer to these parameter
     * names.
     */
    public static final String SEARCH_TYPE = "SearchType";
    public static final String SEARCH_TRIGGER = "SearchTrigger";
    public static final String TIMESTAMP = "TimeStamp";
    public static final String PROMOTED_ONLY = "promotedOnly";

    /**
     * Held here rather than as parameters. setCategories and its siblings replace the list
     * reference, so passing null makes later add calls throw NullPointerException.
     */
    private List<String> mCategories;
    private List<String> mCityStates;
    private List<String> mCompanies;
    private List<String> mIndustries;

    /**
     * Starts every facet list empty, so the add methods work without a prior set call.
     */
    public SearchRequest() {
        super();

        mCategories = new ArrayList<>();
        mCityStates = new ArrayList<>();
        mCompanies = new ArrayList<>();
        mIndustries = new ArrayList<>();
    }

    public void addCategory(String category) {
        mCategories.add(category);
    }

    public List<String> getCategories() {
        return mCategories;
    }

    public void setCategories(List<String> categories) {
        this.mCategories = categories;
    }

    public void addCityState(String cityState) {
        mCityStates.add(cityState);
    }

    public List<String> getCityStates() {
        return mCityStates;
    }

    public void setCityStates(List<String> cityStates) {
        this.mCityStates = cityStates;
    }

    public void addCompany(String company) {
        mCompanies.add(company);
    }

    public List<String> getCompanies() {
        return mCompanies;
    }

    public void setCompanies(List<String> companies) {
        this.mCompanies = companies;
    }

    /**
     * Reads the stored value back as a string. Boolean.valueOf returns true only for "true" in any
     * letter case, so a missing key or any other text yields false.
     */
    public boolean isFacetsIncluded() {
        String facetsIncluded = getParameter(FACETS_INCLUDED);
        if(facetsIncluded != null) {
            return Boolean.valueOf(facetsIncluded);
        }else {
            return false;
        }
    }

    public void setFacetsIncluded(boolean facetsIncluded){
        setParameter(FACETS_INCLUDED, facetsIncluded);
    }

    public void setFromLatitude(double fromLatitude) {
        setParameter(FROM_LATITUDE, fromLatitude);
    }

    public void setFromLongitude(double fromLongitude) {
        setParameter(FROM_LONGITUDE, fromLongitude);
    }

    public void addIndustry(String industry) {
        mIndustries.add(industry);
    }

    public void setIndustries(List<String> industries) {
        this.mIndustries = industries;
    }

    public List<String> getIndustries() {
        return mIndustries;
    }

    public String getJobSeekerId() {
        return getParameter(JOB_SEEKER_ID);
    }

    public void setJobSeekerId(String jobSeekerId) {
        setParameter(JOB_SEEKER_ID, jobSeekerId);
    }

    public String getKeyword() {
        return getParameter(KEYWORD);
    }

    public void setKeyword(String keyword) {
        setParameter(KEYWORD, keyword);
    }

    /**
     * Unboxes with doubleValue, so the caller must supply a non-null latitude; unlike setRadius,
     * there is no remove path.
     */
    public void setLatitude(Double latitude) {
        setParameter(LATITUDE, latitude.doubleValue());
    }

    public String getLocation() {
        return getParameter(LOCATION);
    }

    public void setLocation(String location) {
        setParameter(LOCATION, location);
    }

    /**
     * Each of the four map-edge setters writes only its own key, so edges from an earlier call
     * persist unless all four are set again.
     */
    public void setMapTopLatitude(Double topLatitude) {
        setParameter(MAP_TOP_LATITUDE, topLatitude.doubleValue());
    }

    public void setMapBottomLatitude(Double bottomLatitude) {
        setParameter(MAP_BOTTOM_LATITUDE, bottomLatitude.doubleValue());
    }

    public void setMapLeftLongitude(Double leftLongitude) {
        setParameter(MAP_LEFT_LONGITUDE, leftLongitude.doubleValue());
    }

    public void setMapRightLongitude(Double rightLongitude) {
        setParameter(MAP_RIGHT_LONGITUDE, rightLongitude.doubleValue());
    }

    public void setLongitude(Double longitude) {
        setParameter(LONGITUDE, longitude.doubleValue());
    }

    /**
     * A null radius clears the key instead of being unboxed. For example, 25 is passed on as an
     * int, while null removes "rad".
     */
    public void setRadius(Integer radius) {
        if (radius != null) {
            setParameter(RADIUS, radius.intValue());
        } else {
            removeParameter(RADIUS);
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one removes the sort key rather
     * than storing an empty value.
     */
    public void setSortBy(String sort) {
        if (TextUtils.isEmpty(sort)) {
            removeParameter(SORT);
        } else {
            setParameter(SORT, sort);
        }
    }

    /**
     * false removes the feature key entirely instead of storing a false value; true stores the
     * fixed "OneClickApply" text.
     */
    public void setOneClickApply(boolean oneClick) {
        if (oneClick) {
            setParameter(FEATURE, ONE_CLICK_APPLY);
        } else {
            removeParameter(FEATURE);
        }
    }

    public void setSearchType(String searchType) {
        if (TextUtils.isEmpty(searchType)) {
            removeParameter(SEARCH_TYPE);
        } else {
            setParameter(SEARCH_TYPE, searchType);
        }
    }

    public void setSearchRequestId(String searchRequestId) {
        if (TextUtils.isEmpty(searchRequestId)) {
            removeParameter(SEARCH_REQUEST_ID);
        } else {
            setParameter(SEARCH_REQUEST_ID, searchRequestId);
        }
    }

    public void setSearchFrameId(String searchFrameId) {
        if (TextUtils.isEmpty(searchFrameId)) {
            removeParameter(SEARCH_FRAME_ID);
        } else {
            setParameter(SEARCH_FRAME_ID, searchFrameId);
        }
    }

    public void setSearchFocusId(String searchFocusId) {
        if (TextUtils.isEmpty(searchFocusId)) {
            removeParameter(SEARCH_FOCUS_ID);
        } else {
            setParameter(SEARCH_FOCUS_ID, searchFocusId);
        }
    }

    /**
     * Any non-empty string is stored as given; nothing here ties it to the SearchTrigger
     * constants.
     */
    public void setTrigger(String trigger) {
        if (TextUtils.isEmpty(trigger)) {
            removeParameter(SEARCH_TRIGGER);
        } else {
            setParameter(SEARCH_TRIGGER, trigger);
        }
    }

    public void setTimestamp(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            removeParameter(TIMESTAMP);
        } else {
            setParameter(TIMESTAMP, timestamp);
        }
    }

    /**
     * Follows the same clear-on-empty rule as the id setters, so passing null drops a token left
     * from an earlier call.
     */
    public void setContinuationToken(String continuationToken) {
        if (TextUtils.isEmpty(continuationToken)) {
            removeParameter(CONTINUATION_TOKEN);
        } else {
            setParameter(CONTINUATION_TOKEN, continuationToken);
        }
    }

    /**
     * Joins the ids with commas into one value; for example, ["12","34"] becomes "12,34". A null
     * or empty list removes the key, and the null check comes first because String.join throws on
     * a null list.
     */
    public void setBrandTemplateId(List<String> brandTemplateIds) {
        if(brandTemplateIds != null && brandTemplateIds.size() != 0) {
            setParameter(BRAND_TEMPLATE_ID, String.join(",", brandTemplateIds));
        } else {
            removeParameter(BRAND_TEMPLATE_ID);
        }
    }
}
