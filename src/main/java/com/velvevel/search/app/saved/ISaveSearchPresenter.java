/*
 * Presenter contract for the save-search screen: it is seeded with a SavedSearch, then driven by
 * the host's lifecycle calls, including saving and restoring state through a Bundle.
 */
package com.velvevel.search.app.saved;

import android.os.Bundle;

import com.velvevel.search.app.saved.entities.SavedSearch;

public interface ISaveSearchPresenter {

    void initializeSavedSearch(SavedSearch savedSearch);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

}
