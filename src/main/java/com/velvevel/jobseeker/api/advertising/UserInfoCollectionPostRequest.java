/*
 * Body posted to the ads user-info endpoint, carrying an advertising id, a device id and a job
 * seeker id. The advertising id type defaults to "aaid".
 */
package com.velvevel.jobseeker.api.advertising;

import com.velvevel.api.BaseRequest;

public class UserInfoCollectionPostRequest extends BaseRequest {
    
    /**
     * There is a getter but no setter, so this stays "aaid" unless the public field is written
     * directly.
     */
    public String advertisingIdType = "aaid";
    
    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getAdvertisingIdType() {
        return advertisingIdType;
    }

    public String advertisingId;
    public String deviceId;
    public String jobSeekerId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }
}
