/*
 * Job detail as read by Gson. It holds ids, title and company, address and coordinates, distance,
 * description, minimum age, date, flags, and lists of features, industries and categories.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class JobDetailGetResponse {
    @Expose public String Id;
    @Expose public Integer BillingAccountId;
    @Expose public Integer BrandId;
    @Expose public String JobTitle;
    @Expose public String Company;
    @Expose public String AddressLine1;
    @Expose public String AddressLine2;
    @Expose public String City;
    @Expose public String StateProvCode;
    @Expose public String StateProvName;
    @Expose public String PostalCode;
    /**
     * Numbers and flags are boxed, so a field missing from the response stays null instead of 0 or
     * false.
     */
    @Expose public Double Latitude;
    @Expose public Double Longitude;
    @Expose public String LocationName;
    @Expose public Double Distance;
    @Expose public String JobDescription;
    @Expose public Integer MinimumAge;
    @Expose public String AppGoalScore;
    /**
     * Date stays a String here, so any parsing into a date type is left to the code that reads it.
     */
    @Expose public String Date;
    @Expose public String StandardJobTitle;
    @Expose public Boolean IsExpired;
    @Expose public String Rule;
    @Expose public String Value;
    @Expose public Boolean IsMobileOptimized;
    @Expose public ArrayList<String> Features;
    @Expose public ArrayList<String> Industries;
    @Expose public ArrayList<String> Categories;
    
}
