/*
 * Stores a single set of job search preferences through the ActiveSingleRecord base: fetch reads
 * the stored one and createNew gives a blank, unsaved one. The fields are plain values that
 * callers fill and save; nothing here checks that keyword, place, radius and drawn area agree.
 * List fields are held by reference, so getters return the stored list itself and a change to it
 * changes the entity before it is saved.
 */
package com.velvevel.jobseeker.entities;

import android.content.Context;
import com.velvevel.data.ActiveSingleRecord;
import com.velvevel.jobseeker.models.jobs.map.LatLngModel;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The stored search preferences (one record): keyword, place and radius, sort, the category and
 * industry filters, whether to search around the device, and any drawn search area.
 */
public class SearchPreferencesEntity extends ActiveSingleRecord<SearchPreferencesEntity> implements Serializable {
    private static final long serialVersionUID = 1L;

    private String searchPreferencesType;
    private String keyword;
    private String location;
    /**
     * Boxed so null can mean no radius chosen, distinct from 0.
     */
    private Integer radius;
    private String sort;
    /**
     * Like useMyLocation, false on a new record.
     */
    private boolean profileApply;
    private ArrayList<String> industries;
    private ArrayList<String> categories;
    /**
     * Null on a new record; callers set a whole list rather than adding to one here.
     */
    private ArrayList<LatLngModel> polygonSearchArea;
    /**
     * Kept apart from the search area; each list is stored as given, in the caller's point order.
     */
    private ArrayList<LatLngModel> polygonScreenBounds;
    private boolean useMyLocation;

    public SearchPreferencesEntity() {
        super(null);
    }

    public static SearchPreferencesEntity fetch(Context context) {
        // The empty instance only reaches findOne; callers use the record it returns.
        return new SearchPreferencesEntity().findOne(context);
    }

    /**
     * A new unsaved record; save it to keep it.
     */
    public static SearchPreferencesEntity createNew(Context context) {
        return new SearchPreferencesEntity();
    }

    /**
     * Named without the is prefix that the other boolean getter uses.
     */
    public boolean useMyLocation() {
        return useMyLocation;
    }

    public void setUseMyLocation(boolean useMyLocation) {
        this.useMyLocation = useMyLocation;
    }

    public String getSearchPreferencesType() {
        return searchPreferencesType;
    }

    public void setSearchPreferencesType(String searchPreferencesType) {
        this.searchPreferencesType = searchPreferencesType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getSort() {
        return sort;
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

    /**
     * Stores the caller's list itself, so later changes to it reach this entity.
     */
    public void setIndustries(ArrayList<String> industries) {
        this.industries = industries;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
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
}
