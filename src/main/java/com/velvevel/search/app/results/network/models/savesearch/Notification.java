/*
 * Gson-mapped notification setting for a saved search: a type string plus a frequency in days.
 */
package com.velvevel.search.app.results.network.models.savesearch;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Notification {
    /**
     * SavedSearch maps 1 to DAILY, 7 to WEEKLY, and any other value, including the default 0, to
     * NONE.
     */
    @SerializedName("FrequencyInDays")private int mFrequencyInDays;
    @SerializedName("NotificationType")private String mNotificationType;

    public String getNotificationType() {
        return mNotificationType;
    }

    public void setNotificationType(String notificationType) {
        mNotificationType = notificationType;
    }

    public int getFrequencyInDays() {
        return mFrequencyInDays;
    }

    public void setFrequencyInDays(int frequencyInDays) {
        mFrequencyInDays = frequencyInDays;
    }
}
