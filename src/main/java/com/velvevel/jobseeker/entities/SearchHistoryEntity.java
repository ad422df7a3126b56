/*
 * Keeps a list of SearchPreferencesModel entries in an ActiveSingleRecord. fetch loads the stored
 * record through findOne on a blank instance. getSearchHistory always returns a list, never null.
 */
package com.velvevel.jobseeker.entities;

import android.content.Context;

import com.velvevel.data.ActiveSingleRecord;
import com.velvevel.jobseeker.models.searchpreferences.SearchPreferencesModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHistoryEntity extends ActiveSingleRecord<SearchHistoryEntity> implements Serializable {

    private ArrayList<SearchPreferencesModel> searchHistory;

    public SearchHistoryEntity() {
        super(null);
    }

    static public SearchHistoryEntity fetch(Context context) {
        return new SearchHistoryEntity().findOne(context);
    }

    public ArrayList<SearchPreferencesModel> getSearchHistory() {
        // Creates and stores an empty list when none is set, so additions to the returned list
        // stay in this entity.
        if (this.searchHistory == null) {
            setSearchHistory(new ArrayList<>());
        }

        return searchHistory;
    }

    public void setSearchHistory(ArrayList<SearchPreferencesModel> searchHistory) {
        this.searchHistory = searchHistory;
    }
}
