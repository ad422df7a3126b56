package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;

/**
 * One notification preference: the alert (e.g. "JobAlerts") and how often it is sent.
 */
public class Preference implements Serializable {
    private String alertName;
    private String frequency;

    public String getAlertName() {
        return alertName;
    }

    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
