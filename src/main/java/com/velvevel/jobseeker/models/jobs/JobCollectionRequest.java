/*
 * Holds the parameters of a job collection search: keyword, coordinates, radius, result count,
 * category, feature and industry filters, and drawn polygons, beside the city, company, sort and
 * start fields inherited from BaseJobRequestModel. Two static methods convert between it and
 * JobRequestModel, copying the inherited fields and most search fields. isPolygonSearch and
 * isGeolocatedSearch pick the search kind from which fields are filled. A flag lets a converted
 * request count as a polygon search without holding any polygons.
 */
package com.velvevel.jobseeker.models.jobs;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * @Description A model to request a JobModel collection
 */
public class JobCollectionRequest extends BaseJobRequestModel {

    /**
     * The lists start empty so addCategory, addIndustry and addFeature can append straight away.
     * lat, lng, num and rad stay null until set.
     */
    public JobCollectionRequest() {
        category = new ArrayList<>();
        feature = new ArrayList<>();
        industry = new ArrayList<>();
        polygons = new ArrayList<>();
    }

    /**
     * fromLat and fromLng are set only through setFromLatitude and setFromLongitude, and neither
     * conversion method carries them.
     */
    @Expose
    public Double fromLat;

    @Expose
    public Double fromLng;

    @Expose
    public Double lat;

    @Expose
    public Double lng;

    @Expose
    public String query;

    @Expose
    public Integer num;

    @Expose
    public Integer rad;

    @Expose
    public ArrayList<String> category;

    @Expose
    public ArrayList<String> feature;

    @Expose
    public ArrayList<String> industry;

    @Expose
    public ArrayList<ArrayList<LatLngPosition>> polygons;

    public ArrayList<String> getCategories() {
        return category;
    }

    public void setCategories(ArrayList<String> value) {
        this.category = value;
    }

    /**
     * Unlike addFeature this appends duplicates, and it throws if setCategories was given null.
     */
    public void addCategory(String category) {
        this.category.add(category);
    }

    public void addFeature(String feature) {
        // Skips a feature already present, so adding the same string twice leaves one entry;
        // contains compares with equals.
        if (!this.feature.contains(feature)) {
            this.feature.add(feature);
        }
    }

    public ArrayList<String> getFeature() {
        return feature;
    }

    /**
     * Replaces the whole list and keeps the reference passed in. Passing null makes a later
     * addFeature throw.
     */
    public void setFeatures(ArrayList<String> features) {
        this.feature = features;
    }

    public Double getFromLatitude() {
        return fromLat;
    }

    public void setFromLatitude(double value) {
        this.fromLat = value;
    }

    public Double getFromLongitude() {
        return fromLng;
    }

    public void setFromLongitude(double value) {
        this.fromLng = value;
    }

    public ArrayList<String> getIndustries() {
        return industry;
    }

    public void setIndustries(ArrayList<String> value) {
        this.industry = value;
    }

    public void addIndustry(String industry) {
        this.industry.add(industry);
    }

    public String getKeyword() {
        return query;
    }

    public void setKeyword(String value) {
        this.query = value;
    }

    public Double getLatitude() {
        return lat;
    }

    public void setLatitude(Double value) {
        this.lat = value;
    }

    public Double getLongitude() {
        return lng;
    }

    public void setLongitude(Double value) {
        this.lng = value;
    }

    public Integer getNumber() {
        return num;
    }

    /**
     * Takes an int, so num can be set here but never cleared back to null.
     */
    public void setNumber(int value) {
        this.num = value;
    }

    public void addPolygon(ArrayList<LatLngPosition> polygon) {
        // Recreates the list after setPolygons(null), so adding a polygon after a reset still
        // works.
        if (polygons == null) {
            polygons = new ArrayList<>();
        }
        polygons.add(polygon);
    }

    public ArrayList<ArrayList<LatLngPosition>> getPolygons() {
        return polygons;
    }

    public void setPolygons(ArrayList<ArrayList<LatLngPosition>> polygons) {
        this.polygons = polygons;
    }

    public Integer getRadius() {
        return rad;
    }

    public void setRadius(int value) {
        this.rad = value;
    }

    @Override
    public boolean isPolygonSearch() {
        // True when at least one polygon is stored or the drawn-area flag is set; an empty list
        // with the flag false gives false.
        return (polygons != null && !polygons.isEmpty()) || isDrawnAreaConvertedFromMapSearch();
    }

    /**
     * Lets a request count as a polygon search with no polygons; fromJobRequestModel sets it.
     */
    private boolean drawnAreaConvertedFromMapSearch;

    public boolean isDrawnAreaConvertedFromMapSearch() {
        return drawnAreaConvertedFromMapSearch;
    }

    public void setDrawnAreaConvertedFromMapSearch(boolean value) {
        drawnAreaConvertedFromMapSearch = value;
    }

    /**
     * Needs both coordinates: lat 0.0 with lng null gives false, while 0.0 and 0.0 gives true.
     */
    @Override
    public boolean isGeolocatedSearch() { return lat != null && lng != null; }

    /**
     * Copies the inherited and search fields to a new JobRequestModel; fromLat, fromLng, feature,
     * polygons and the drawn-area flag are left out.
     */
    public static JobRequestModel convertToJobRequestModel(JobCollectionRequest value) {
        JobRequestModel model = new JobRequestModel();
        model.setCity(value.getCity());
        model.setCompany(value.getCompany());
        model.setJobTitle(value.getJobTitle());
        model.setKeyword(value.getKeyword());
        model.setLocation(value.getLocation());
        model.setCategories(value.getCategories());
        model.setIndustries(value.getIndustries());
        model.setLatitude(value.getLatitude());
        model.setLongitude(value.getLongitude());
        model.setNumber(value.getNumber());
        model.setRadius(value.getRadius());
        model.setSort(value.getSort());
        model.setStart(value.getStart());
        model.setStateProvName(value.getStateProvName());
        return model;
    }

    public static JobCollectionRequest fromJobRequestModel(JobRequestModel model) {
        JobCollectionRequest collectionRequest = new JobCollectionRequest();
        collectionRequest.setCity(model.getCity());
        collectionRequest.setCompany(model.getCompany());
        collectionRequest.setJobTitle(model.getJobTitle());
        collectionRequest.setKeyword(model.getKeyword());
        collectionRequest.setLocation(model.getLocation());
        collectionRequest.setCategories(model.getCategories());
        collectionRequest.setIndustries(model.getIndustries());
        collectionRequest.setLatitude(model.getLatitude());
        collectionRequest.setLongitude(model.getLongitude());
        collectionRequest.setNumber(model.getNumber());
        // Skipped when null because setRadius takes an int and unboxing null would throw; rad then
        // stays null.
        if (model.getRadius() != null) {
            collectionRequest.setRadius(model.getRadius());
        }
        // The source's polygon status becomes the flag, so isPolygonSearch on the result can be
        // true though no polygons are copied.
        collectionRequest.setDrawnAreaConvertedFromMapSearch(model.isPolygonSearch());
        collectionRequest.setSort(model.getSort());
        collectionRequest.setStart(model.getStart());
        collectionRequest.setStateProvName(model.getStateProvName());
        return collectionRequest;
    }
}
