/*
 * Serializable job search request extending BaseJobRequestModel. It adds a keyword, category and
 * industry lists, coordinates, a radius, a count and two search-mode flags. Only the location
 * accessors are overridden, and they read and write the inherited location field; every other
 * member is a direct accessor with no checks.
 */
package com.velvevel.jobseeker.models.jobs;

import java.io.Serializable;
import java.util.ArrayList;

public class JobRequestModel extends BaseJobRequestModel implements Serializable {
	
	/**
	 * Both lists start empty, but their setters replace them with whatever reference is passed,
	 * null included.
	 */
	protected ArrayList<String> categories = new ArrayList<String>();
	protected ArrayList<String> industries = new ArrayList<String>();
	protected String keyword;
	/**
	 * The coordinates, the count and the radius are boxed, so they stay null until set; a caller
	 * that unboxes them must check for null first.
	 */
	protected Double latitude;
	protected Double longitude;
	protected Integer number;
	protected Integer radius;
	/**
	 * Both primitive flags read false until set.
	 */
	protected boolean usingMyLocation;
	protected boolean polygonSearch;
	
	public ArrayList<String> getCategories() { return categories; }
	
	public ArrayList<String> getIndustries() { return industries; }
	
	public String getKeyword() { return keyword; }
	
	public Double getLatitude() { return latitude; }
	
	@Override
	public String getLocation() { return location; }
	
	public Double getLongitude() { return longitude; }
	
	public Integer getNumber() { return number; }
	
	public Integer getRadius() { return radius; }

	public boolean getUsingMyLocation() { return usingMyLocation; }
	
	public void setCategories(ArrayList<String> categories) { this.categories = categories; } 
	
	public void setIndustries(ArrayList<String> industries) { this.industries = industries; }
	
	public void setKeyword(String keyword) { this.keyword = keyword; }
	
	public void setLatitude(Double latitude) { this.latitude = latitude; }
	
	@Override
	public void setLocation(String location) { this.location = location; }

    public void setLongitude(Double longitude) { this.longitude = longitude; }
	
	public void setNumber(Integer number) { this.number = number; }
	
	public void setRadius(Integer radius) { this.radius = radius; }
	
	public void setUsingMyLocation(boolean usingMyLocation) { this.usingMyLocation = usingMyLocation; }

    public boolean isPolygonSearch() {
        return polygonSearch;
    }

    public void setPolygonSearch(boolean polygonSearch) {
        this.polygonSearch = polygonSearch;
    }
}
