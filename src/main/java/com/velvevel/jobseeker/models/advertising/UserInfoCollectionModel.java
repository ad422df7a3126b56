package com.velvevel.jobseeker.models.advertising;

/**
 * Device and account identifiers. Every field except advertisingIdType stays null until set.
 */
public class UserInfoCollectionModel{

    public String advertisingId;
    /**
     * Has no setter, so only direct field access can change this default.
     */
    public String advertisingIdType = "aaid";
    public String deviceId;
    public String jobSeekerId;

    /**
     * Returns the advertising id of the device.
     * null if the advertising id doesn't exist
     * @return
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String value) {
        this.advertisingId = value;
    }

    /**
     * Returns the advertising id type. aaid for android.
     * @return
     */
    public String getAdvertisingIdType() {
        return advertisingIdType;
    }

    /**
     * Returns id of the device.
     * @return
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    /**
     * Returns id of the targeted user account.
     * @return
     */
    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String value) {
        this.jobSeekerId = value;
    }


}
