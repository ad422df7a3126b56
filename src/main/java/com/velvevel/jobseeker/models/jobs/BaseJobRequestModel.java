package com.velvevel.jobseeker.models.jobs;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The search filters every job request shares: a text location, the city, state, company and job
 * title facets, the sort order and the offset of the first result.
 */
public abstract class BaseJobRequestModel implements Serializable {

    @Expose protected String location;
    @Expose protected String city;
    @Expose protected String stateProvName;
    @Expose protected String company;
    @Expose protected String jobTitle;
    @Expose protected String sort;
    @Expose protected Integer start;

    public String getLocation() { return location; }

    public void setLocation(String location) { this.location = location; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getStateProvName() { return stateProvName; }

    public void setStateProvName(String stateProvName) { this.stateProvName = stateProvName; }

    public String getCompany() { return company; }

    public void setCompany(String company) { this.company = company; }

    public String getJobTitle() { return jobTitle; }

    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }

    public String getSort() { return sort; }

    public void setSort(String sort) { this.sort = sort; }

    public Integer getStart() { return start; }

    public void setStart(Integer start) { this.start = start; }

    /**
     * True when the search is inside drawn areas rather than around a place.
     */
    public boolean isPolygonSearch() { return false; }

    /**
     * True when the search is around coordinates rather than a text location.
     */
    public boolean isGeolocatedSearch() { return false; }
}
