/*
 * Stores one saved search as a Realm object: id, display name, keyword and location,
 * current-location and one-click flags, notification frequency, radius, an optional deletion date,
 * and lists of facet parameters and map bounds. Each public getter and setter forwards to a
 * realmGet$ or realmSet$ method instead of touching the field. On an unmanaged object those
 * methods just read and write the fields, but on a managed object the values come from and go to
 * the database. Code should therefore go through the accessors, because reading the fields
 * directly bypasses stored values.
 */
package com.velvevel.search.app.saved.data;

import com.velvevel.search.app.results.data.RealmMapBounds;
import com.velvevel.search.app.results.data.RealmSearchFacetParameter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmSavedSearchRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmSavedSearch extends RealmObject implements RealmSavedSearchRealmProxyInterface {

    /**
     * Hold the names of the name and dateToDelete fields as strings; code that refers to fields by
     * these strings only works while they stay equal to the field identifiers, so renaming a field
     * means changing these too.
     */
    public static final String NAME = "name";
    public static final String DATE_TO_DELETE = "dateToDelete";

    /**
     * Realm requires the id to be unique across all stored saved searches.
     */
    @PrimaryKey
    private String id;
    private String name;

    /**
     * Keyword and location are indexed, which speeds up equality lookups on them at some cost on
     * each write.
     */
    @Index
    private String keyword;

    @Index
    private String location;

    private boolean currentLocation;
    private String frequency;
    /**
     * Date is a nullable reference, while radius and the two flags are primitives that default to
     * 0 and false.
     */
    private Date dateToDelete;
    private int radius;
    private boolean oneClick;

    /**
     * Lists of related Realm objects; on an unmanaged object they stay null until set.
     */
    private RealmList<RealmSearchFacetParameter> facets;
    private RealmList<RealmMapBounds> mapBoundsList;

    public RealmSavedSearch() {}

    /**
     * Reads through realmGet$id rather than the field, so a managed object yields the stored
     * value.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getKeyword() {
        return realmGet$keyword();
    }

    public void setKeyword(String keyword) {
        realmSet$keyword(keyword);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public boolean isCurrentLocation() {
        return realmGet$currentLocation();
    }

    public void setCurrentLocation(boolean currentLocation) {
        realmSet$currentLocation(currentLocation);
    }

    public RealmList<RealmSearchFacetParameter> getFacets() {
        return realmGet$facets();
    }

    /**
     * Replaces the whole facet list at once rather than editing its elements.
     */
    public void setFacets(final RealmList<RealmSearchFacetParameter> facets) {
        realmSet$facets(facets);
    }

    public String getFrequency() {
        return realmGet$frequency();
    }

    public void setFrequency(String frequency) {
        realmSet$frequency(frequency);
    }

    public Date getDateToDelete() {
        return realmGet$dateToDelete();
    }

    public void setDateToDelete(Date dateToDelete) {
        realmSet$dateToDelete(dateToDelete);
    }

    public int getRadius() {
        return realmGet$radius();
    }

    public void setRadius(int radius) {
        realmSet$radius(radius);
    }

    /**
     * No setter at this level; the list is changed through the returned RealmList or through
     * realmSet$mapBoundsList.
     */
    public RealmList<RealmMapBounds> getMapBoundsList() {
        return realmGet$mapBoundsList();
    }

    public boolean isOneClick() {
        return realmGet$oneClick();
    }

    public void setOneClick(final boolean oneClick) {
        realmSet$oneClick(oneClick);
    }

    // Field accessors overridden by Realm's generated proxy for managed objects.

    @Override
    public boolean realmGet$currentLocation() {
        return currentLocation;
    }

    @Override
    public Date realmGet$dateToDelete() {
        return dateToDelete;
    }

    /**
     * Declared with the raw RealmList type, so getFacets returns it as
     * RealmList<RealmSearchFacetParameter> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$facets() {
        return facets;
    }

    @Override
    public String realmGet$frequency() {
        return frequency;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$keyword() {
        return keyword;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public RealmList realmGet$mapBoundsList() {
        return mapBoundsList;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$oneClick() {
        return oneClick;
    }

    @Override
    public int realmGet$radius() {
        return radius;
    }

    @Override
    public void realmSet$currentLocation(boolean currentLocation) {
        this.currentLocation = currentLocation;
    }

    @Override
    public void realmSet$dateToDelete(Date dateToDelete) {
        this.dateToDelete = dateToDelete;
    }

    @Override
    public void realmSet$facets(RealmList facets) {
        this.facets = facets;
    }

    @Override
    public void realmSet$frequency(String frequency) {
        this.frequency = frequency;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$keyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    /**
     * Accepts the raw RealmList type, so nothing at this point checks that the elements are
     * RealmMapBounds.
     */
    @Override
    public void realmSet$mapBoundsList(RealmList mapBoundsList) {
        this.mapBoundsList = mapBoundsList;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$oneClick(boolean oneClick) {
        this.oneClick = oneClick;
    }

    @Override
    public void realmSet$radius(int radius) {
        this.radius = radius;
    }
}
