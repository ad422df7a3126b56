/*
 * Mutable holder that bundles the preference list with the job seeker id and auth token, so one
 * object carries both the settings and the credentials that go with them. Every field starts null,
 * and no setter checks its input.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The job seeker's notification preferences, one per alert type. The modified category and change
 * type name the last edit, for the event that reports it.
 */
public class NotificationPreferenceModel implements Serializable {
    /**
     * Starts null, not empty, so check for null before iterating. setPreferences stores the given
     * list itself, so later changes to that list show up here.
     */
    private ArrayList<Preference> preferences;
    private String jobSeekerId;
    private String authToken;
    /**
     * These two strings describe one edit and are set separately. Nothing here derives them from,
     * or checks them against, the preference list.
     */
    private String modifiedPreferenceCategory;
    private String modifiedPreferenceChangeType;

    public ArrayList<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(ArrayList<Preference> preferences) {
        this.preferences = preferences;
    }

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getModifiedPreferenceCategory() {
        return modifiedPreferenceCategory;
    }

    public void setModifiedPreferenceCategory(String modifiedPreferenceCategory) {
        this.modifiedPreferenceCategory = modifiedPreferenceCategory;
    }

    public String getModifiedPreferenceChangeType() {
        return modifiedPreferenceChangeType;
    }

    public void setModifiedPreferenceChangeType(String modifiedPreferenceChangeType) {
        this.modifiedPreferenceChangeType = modifiedPreferenceChangeType;
    }
}
