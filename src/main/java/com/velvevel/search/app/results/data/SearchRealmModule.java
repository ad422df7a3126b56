package com.velvevel.search.app.results.data;

import com.velvevel.search.app.saved.data.RealmSavedSearch;
import com.velvevel.search.app.saved.data.RealmSession;
import com.velvevel.search.app.suggestions.data.RealmSearchHistoryItem;

import io.realm.annotations.RealmModule;

/**
 * The model classes of the search Realm (search.realm).
 */
@RealmModule(classes = {
        RealmSavedSearch.class, RealmSearchFacetParameter.class, RealmFacetValue.class, RealmMapBounds.class,
        RealmSession.class, RealmStoredSearchHistoryItem.class, RealmStoredSearch.class, RealmSearchHistoryItem.class
})
public class SearchRealmModule {
}
