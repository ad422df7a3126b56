/*
 * Holds one saved job: id, title, company, a full address with latitude and longitude, and create,
 * expiry and update dates. The dates stay as raw strings here, while the coordinates are boxed
 * Doubles that can be null.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.google.gson.annotations.Expose;

public class JobSeekerSavedJobCollectionGetResponseItem {
    @Expose
    public String Id;
    @Expose
    public String JobTitle;
    @Expose
    public Double Longitude;
    @Expose
    public String Company;
    @Expose
    public String AddressLine2;
    @Expose
    public String City;
    @Expose
    public String StateProvName;
    @Expose
    public String StateProvCode;
    @Expose
    public Double Latitude;
    @Expose
    public String PostalCode;
    @Expose
    public String AddressLine1;
    @Expose
    public String CreateDate;
    @Expose
    public String ExpiresDate;
    @Expose
    public String UpdateDate;
}
