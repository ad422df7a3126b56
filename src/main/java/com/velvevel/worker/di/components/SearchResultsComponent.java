/*
 * Declares the activity-scoped graph for SearchResultsActivity that DaggerSearchResultsComponent
 * implements. Building it requires AppComponent, ResultsModule and ResultsEventsModule.
 * RealmModule is created by default when omitted, and an IntentModule passed in is checked for
 * null but not kept.
 */
package com.velvevel.worker.di.components;

import com.velvevel.di.scope.ActivityScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.search.di.modules.ResultsEventsModule;
import com.velvevel.search.di.modules.ResultsModule;
import com.velvevel.worker.di.modules.IntentModule;
import com.velvevel.worker.search.SearchResultsActivity;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = {
                AppComponent.class,
        },
        modules = {
                IntentModule.class,
                ResultsModule.class,
                ResultsEventsModule.class,
                RealmModule.class,
        }
)
public interface SearchResultsComponent {

    void inject(SearchResultsActivity injected);

}
