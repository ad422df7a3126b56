/*
 * Serializable record of session values kept through the ActiveSingleRecord base: a campaign code,
 * an event intent, a session id and a list of saved job ids. Each new instance gets a random UUID
 * string as its session id, which has no setter, and starts with empty strings and an empty list.
 */
package com.velvevel.jobseeker.entities;

import com.velvevel.data.ActiveSingleRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class SessionEntity extends ActiveSingleRecord<SessionEntity> implements Serializable {

    private static final long serialVersionUID = 1L;
    private String campaignCode = "";
    private String eventIntent = "";
    private String sessionId = UUID.randomUUID().toString();
    private ArrayList<String> savedJobsIds = new ArrayList<String>(0);

    public SessionEntity() {
        super(null);
    }

    public String getCampaignCode() {
        return this.campaignCode;
    }

    public String getEventIntent() {
        return this.eventIntent;
    }

    public ArrayList<String> getSavedJobsIds() {
        return this.savedJobsIds;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setCampaignCode(final String code) {
        this.campaignCode = code;
    }

    public void setEventIntent(final String intent) {
        this.eventIntent = intent;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getSavedJobsIds; a null
     * argument is stored and returned as is.
     */
    public void setSavedJobsIds(final ArrayList<String> jobsIds) {
        this.savedJobsIds = jobsIds;
    }
}
