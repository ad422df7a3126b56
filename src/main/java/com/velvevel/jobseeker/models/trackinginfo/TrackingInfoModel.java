/*
 * A mutable holder for tracking identifiers: a permanent id, the current session id, the session
 * id last used for an event, and a flag for whether that last session id was updated. It has only
 * plain getters and setters and does no checks. Unlike the slide models, it is not Serializable.
 */
package com.velvevel.jobseeker.models.trackinginfo;

public class TrackingInfoModel {

    private boolean lastSessionIdUpdated;
    private String lastSessionIdForEvent;
    private String permanentId;
    private String sessionId;

    public boolean isLastSessionIdUpdated() {
        return lastSessionIdUpdated;
    }

    public void setLastSessionIdUpdated(boolean lastSessionIdUpdated) {
        this.lastSessionIdUpdated = lastSessionIdUpdated;
    }

    public String getLastSessionIdForEvent() {
        return lastSessionIdForEvent;
    }

    public void setLastSessionIdForEvent(String lastSessionIdForEvent) {
        this.lastSessionIdForEvent = lastSessionIdForEvent;
    }

    public String getPermanentId() {
        return permanentId;
    }

    public void setPermanentId(String permanentId) {
        this.permanentId = permanentId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
