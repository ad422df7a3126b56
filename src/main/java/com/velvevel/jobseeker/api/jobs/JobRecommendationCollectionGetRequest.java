package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseRequest;

/**
 * Query of the job recommendations for a job seeker, near a text location or coordinates; the
 * placement names where they are shown. Fields left null are not sent.
 */
public class JobRecommendationCollectionGetRequest extends BaseRequest {

    @Expose public String jobSeekerId;
    @Expose public String jobsPlacement;
    @Expose public String location;
    @Expose public Double latitude;
    @Expose public Double longitude;
    @Expose public Integer deviceTimeZoneOffsetInMillis;

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }

    public void setJobsPlacement(String jobsPlacement) {
        this.jobsPlacement = jobsPlacement;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setDeviceTimeZoneOffsetInMillis(Integer deviceTimeZoneOffsetInMillis) {
        this.deviceTimeZoneOffsetInMillis = deviceTimeZoneOffsetInMillis;
    }
}
