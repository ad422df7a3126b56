/*
 * Gson-mapped body for updating a saved search by Id; besides the Id and job seeker Id it holds
 * only the name and notification frequency, with no criteria.
 */
package com.velvevel.search.app.results.network.models.savesearch;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UpdateSavedSearchRequest {
    @SerializedName("Id")
    private String mId;
    @SerializedName("JobSeekerId")
    private String mJobSeekerId;
    @SerializedName("SearchName")
    private String mSearchName;
    /**
     * One flat day count here, whereas the create and read bodies nest frequency inside a
     * Notification array; 0 until set.
     */
    @SerializedName("FrequencyInDays")
    private int mFrequencyInDays;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getJobSeekerId() {
        return mJobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        mJobSeekerId = jobSeekerId;
    }

    public String getSearchName() {
        return mSearchName;
    }

    public void setSearchName(String searchName) {
        mSearchName = searchName;
    }

    public int getFrequencyInDays() {
        return mFrequencyInDays;
    }

    public void setFrequencyInDays(int frequencyInDays) {
        mFrequencyInDays = frequencyInDays;
    }
}
