/*
 * Captures a snapshot of the app version and device details when constructed, reading each value
 * from the Device utility once and storing it in a plain string field. The setters let any field
 * be overwritten afterwards; nothing here reads Device again after construction.
 */
package com.velvevel.jobseeker.models.application;

import android.content.Context;

import com.velvevel.jobseeker.utilities.Device;

import java.io.Serializable;

public class MobileConfig implements Serializable {

    private String appVersion;

    private String deviceId;

    private String deviceType;

    private String deviceOsVersion;

    private String deviceName;

    /**
     * Field and accessor names use this spelling throughout, and because the class is
     * Serializable, renaming the field changes the serialized form.
     */
    private String deviceManufacurer;

    private String deviceResolution;

    private String deviceNetwork;

    public MobileConfig(Context context)
    {
        // Device receives the context first, ahead of every getter called below.
        Device.initialize(context);

        // Each value is copied at construction time, so a later change such as switching network
        // is not reflected unless the matching setter is called.
        setAppVersion(Device.getApplicationVersion());
        setDeviceId(Device.getId());
        setDeviceManufacurer(Device.getManufacturer());
        setDeviceName(Device.getName());
        setDeviceNetwork(Device.getNetwork());
        setDeviceOsVersion(Device.getOperatingSystemVersion());
        setDeviceResolution(Device.getScreenResolution());
        setDeviceType(Device.getType());
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceManufacurer() {
        return deviceManufacurer;
    }

    public void setDeviceManufacurer(String deviceManufacurer) {
        this.deviceManufacurer = deviceManufacurer;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNetwork() {
        return deviceNetwork;
    }

    public void setDeviceNetwork(String deviceNetwork) {
        this.deviceNetwork = deviceNetwork;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getDeviceResolution() {
        return deviceResolution;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
