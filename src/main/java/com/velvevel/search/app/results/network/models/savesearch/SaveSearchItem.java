/*
 * Gson-mapped saved search as the server returns it: an Id, a display name, criteria and
 * notification settings. The SavedSearch(SaveSearchItem) constructor turns it into the app-side
 * entity, taking the frequency from the notifications and the facets from the criteria.
 */
package com.velvevel.search.app.results.network.models.savesearch;

import com.google.gson.annotations.SerializedName;
import com.velvevel.search.app.suggestions.network.CriteriaResponse;

import java.util.Arrays;

@SuppressWarnings("unused")
public class SaveSearchItem {
    @SerializedName("Id")
    private String mId;
    @SerializedName("SearchName")
    private String mName;
    /**
     * Typed as CriteriaResponse, not CriteriaRequest, so reading uses a different criteria model
     * from the one sent when saving. When it is null, SavedSearch keeps only the Id and the name.
     */
    @SerializedName("Criteria")
    private CriteriaResponse mCriteria;
    @SerializedName("Notifications")
    private Notification[] mNotifications;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public CriteriaResponse getCriteria() {
        return mCriteria;
    }

    public void setCriteria(CriteriaResponse criteria) {
        mCriteria = criteria;
    }

    public Notification[] getNotifications() {
        return mNotifications;
    }

    public void setNotifications(Notification[] notifications) {
        mNotifications = notifications;
    }

    @Override
    public String toString() {
        return "SaveSearchItem{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mCriteria=" + mCriteria +
                ", mNotifications=" + Arrays.toString(mNotifications) +
                '}';
    }
}
