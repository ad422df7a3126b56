/*
 * Holds the parameters of one recommendation request as plain getters and setters, with nothing
 * checked or derived. The boxed fields (String, Double, Integer) can stay null when unset, but
 * page is a primitive int, so it always holds a value.
 */
package com.velvevel.jobseeker.models.jobs;

import com.google.gson.annotations.Expose;

/**
 * Query of the job recommendations for a job seeker (QueryMapper sends each exposed field that is
 * set as a query parameter of the same name). Pages count from 1.
 */
public class JobRecommendationCollectionGetRequest {

    @Expose private String jobSeekerId;
    @Expose private String sessionId;
    @Expose private String userGuid;
    @Expose private String postingId;
    @Expose private String jobsPlacement;
    /**
     * Latitude and longitude are separate boxed Doubles, so either one can be set or left null on
     * its own.
     */
    @Expose private Double latitude;
    @Expose private Double longitude;
    @Expose private Integer numRequested;
    /**
     * Starts at 1, so a new request asks for the first page. As a primitive it can never be null,
     * unlike the other fields.
     */
    @Expose private int page = 1;
    /**
     * Offset of the device's time zone in milliseconds. For example, five hours behind is -5 ×
     * 3,600,000 = -18,000,000, which fits easily in an Integer.
     */
    @Expose private Integer deviceTimeZoneOffsetInMillis;

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public String getJobsPlacement() {
        return jobsPlacement;
    }

    public void setJobsPlacement(String jobsPlacement) {
        this.jobsPlacement = jobsPlacement;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getNumRequested() {
        return numRequested;
    }

    public void setNumRequested(Integer numRequested) {
        this.numRequested = numRequested;
    }

    public int getPage() {
        return page;
    }

    /**
     * Stores any int as given, with no range check. Keeping the page at 1 or more is up to the
     * caller.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public Integer getDeviceTimeZoneOffsetInMillis() {
        return deviceTimeZoneOffsetInMillis;
    }

    public void setDeviceTimeZoneOffsetInMillis(Integer deviceTimeZoneOffsetInMillis) {
        this.deviceTimeZoneOffsetInMillis = deviceTimeZoneOffsetInMillis;
    }
}
