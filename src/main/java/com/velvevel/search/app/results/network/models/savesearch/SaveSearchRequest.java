/*
 * Gson-mapped body for creating a saved search; unlike SaveSearchItem it has no Id, and its
 * criteria use the CriteriaRequest model.
 */
package com.velvevel.search.app.results.network.models.savesearch;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SaveSearchRequest {
    @SerializedName("SearchName")
    private String mName;
    @SerializedName("Criteria")
    private CriteriaRequest mCriteria;
    /**
     * Array of per-type notification settings; each entry carries its own frequency in days.
     */
    @SerializedName("Notifications")
    private Notification[] mNotifications;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public CriteriaRequest getCriteria() {
        return mCriteria;
    }

    public void setCriteria(CriteriaRequest criteria) {
        mCriteria = criteria;
    }

    public Notification[] getNotifications() {
        return mNotifications;
    }

    public void setNotifications(Notification[] notifications) {
        mNotifications = notifications;
    }
}
