/*
 * Search history list activity that wires its dependencies through a component built from the
 * app's shared component plus list, suggestion-events and Realm modules.
 */
package com.velvevel.worker.search;

import android.os.Bundle;

import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.search.app.suggestions.SearchHistoryListActivity;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.search.di.modules.SearchHistoryListModule;
import com.velvevel.search.di.modules.SuggestionEventsModule;
import com.velvevel.worker.di.components.DaggerSearchHistoryListComponent;

public class SearchHistoryListImpl extends SearchHistoryListActivity {

    /**
     * Only delegates to the superclass and adds no behaviour of its own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeDependencyInjector() {
        // The list and suggestion-events modules take this activity, while the Realm module takes
        // no arguments; a fresh component is built on every call.
        DaggerSearchHistoryListComponent.builder()
            .appComponent(ExtensionsKt.getApp(this).getComponent())
            .searchHistoryListModule(new SearchHistoryListModule(this))
            .suggestionEventsModule(new SuggestionEventsModule(this))
            .realmModule(new RealmModule())
            .build()
            .inject(this);
    }
}
