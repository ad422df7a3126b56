package com.velvevel.search.app.results.network.models.savesearch;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a saved-search delete, naming the search by id.
 */
public class DeleteSavedSearchRequest {
    @SerializedName("Id")
    private String mId;

    public DeleteSavedSearchRequest(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
