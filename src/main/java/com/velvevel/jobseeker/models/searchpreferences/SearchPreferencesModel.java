/*
 * Serializable bundle of one job search's settings: keyword, location, radius, sort, industry and
 * category filters, and map polygons. Keyword and location are normalised as they are written.
 * Radius, sort and preferences type fall back to defaults when they are read, so callers get a
 * value even when nothing was stored. The industry and category lists are held by reference.
 * removeFilters swaps both for fresh empty lists. The two useMyLocation getters return the same
 * flag.
 */
package com.velvevel.jobseeker.models.searchpreferences;

import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesType;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchPreferencesModel implements Serializable {
    private String keyword;
    private String location;
    private Integer radius;
    /**
     * getRadius reports this value while no radius has been set or the radius was set to null.
     */
    public static final int DEFAULT_RADIUS = 20;
    private boolean useMyLocation;
    private String searchPreferencesType;
    private String sort;
    public static final String DEFAULT_SORT = "Relevancy";
    public static final String SORT_RELEVANCY = "Relevancy";
    public static final String SORT_DISTANCE = "Distance";
    private boolean profileApply;
    private ArrayList<String> industries;
    private ArrayList<String> categories;
    private ArrayList<LatLngModel> polygonSearchArea;
    private ArrayList<LatLngModel> polygonScreenBounds;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        // Stored normalised; see normaliseString.
        this.keyword = normaliseString(keyword);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = normaliseString(location);
    }

    /**
     * Never returns null: a null radius reads as DEFAULT_RADIUS, which is 20, but the field itself
     * stays null.
     */
    public Integer getRadius() {
        if (radius != null) {
            return radius;
        } else {
            return DEFAULT_RADIUS;
        }
    }

    public boolean getUseMyLocation() {
        return useMyLocation;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    /**
     * Field:   searchPreferencesType
     * Default: Standard
     */
    public String getSearchPreferencesType() {
        // Unlike radius and sort, the default is written back into the field on the first read, so
        // the object keeps STANDARD from then on, including when serialised.
        if (searchPreferencesType == null) {
            searchPreferencesType = SearchPreferencesType.STANDARD;
        }
        return searchPreferencesType;
    }

    public void setSearchPreferencesType(String searchPreferencesType) {
        this.searchPreferencesType = searchPreferencesType;
    }

    /**
     * An empty string counts as unset, so both null and "" read back as Relevancy.
     */
    public String getSort() {
        if (sort == null || sort.isEmpty()) {
            return DEFAULT_SORT;
        } else {
            return sort;
        }
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isProfileApply() {
        return profileApply;
    }

    public void setProfileApply(boolean profileApply) {
        this.profileApply = profileApply;
    }

    public ArrayList<String> getIndustries() {
        return industries;
    }

    public void setIndustries(ArrayList<String> industries) {
        this.industries = industries;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public boolean useMyLocation() {
        return this.getUseMyLocation();
    }

    public void setUseMyLocation(boolean useMyLocation) {
        this.useMyLocation = useMyLocation;
    }

    public ArrayList<LatLngModel> getPolygonSearchArea() {
        return polygonSearchArea;
    }

    public void setPolygonSearchArea(ArrayList<LatLngModel> polygonSearchArea) {
        this.polygonSearchArea = polygonSearchArea;
    }

    public ArrayList<LatLngModel> getPolygonScreenBounds() {
        return polygonScreenBounds;
    }

    public void setPolygonScreenBounds(ArrayList<LatLngModel> polygonScreenBounds) {
        this.polygonScreenBounds = polygonScreenBounds;
    }

    /**
     * Null or empty input becomes null. Otherwise the ends are trimmed and each run of spaces
     * collapses to one, so "  nurse   aide " becomes "nurse aide". Only the space character is
     * collapsed, and a blank value such as "   " trims to an empty string rather than null.
     */
    private String normaliseString(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        } else {
            return value.trim().replaceAll(" +", " ");
        }
    }

    /**
     * The lists are replaced rather than cleared, so a list previously handed out by getIndustries
     * or getCategories keeps its contents.
     */
    public void removeFilters() {
        this.setIndustries(new ArrayList<String>());
        this.setCategories(new ArrayList<String>());
    }
}
