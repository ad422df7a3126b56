/*
 * Declares the activity-scoped graph that injects SearchHistoryListImpl, drawing on AppComponent
 * plus the intent, Realm, search-history and suggestion-events modules. AppComponent is a declared
 * dependency, so it must be supplied when building; the four modules provide the screen-specific
 * objects.
 */
package com.velvevel.worker.di.components;

import com.velvevel.di.scope.ActivityScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.search.di.modules.SearchHistoryListModule;
import com.velvevel.search.di.modules.SuggestionEventsModule;
import com.velvevel.worker.di.modules.IntentModule;
import com.velvevel.worker.search.SearchHistoryListImpl;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = {
                AppComponent.class
        },
        modules = {
                IntentModule.class,
                RealmModule.class,
                SearchHistoryListModule.class,
                SuggestionEventsModule.class
        }
)
public interface SearchHistoryListComponent {

    void inject(SearchHistoryListImpl injected);

}
