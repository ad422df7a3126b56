/*
 * A plain holder for one profile module event, made of a profile bundle, a session event id and an
 * int event type. It is filled through setters, with no checks.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

import com.velvevel.jobseeker.models.profile.ProfileBundleModel;

/**
 * A profile module started (event type 2) or completed (event type 1).
 */
public class ModuleEventFiredBroadcast {
    private ProfileBundleModel profileBundleModel;
    private String sessionEventId;
    /**
     * Defaults to 0 until it is set, which is neither of the codes the class comment lists.
     */
    private int eventType;

    public ProfileBundleModel getProfileBundleModel() {
        return profileBundleModel;
    }

    public void setProfileBundleModel(ProfileBundleModel profileBundleModel) {
        this.profileBundleModel = profileBundleModel;
    }

    public String getSessionEventId() {
        return sessionEventId;
    }

    public void setSessionEventId(String sessionEventId) {
        this.sessionEventId = sessionEventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
