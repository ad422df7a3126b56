/*
 * Declares the graph that injects SavedSearchDeleteService, combining what AppComponent exposes
 * with SavedSearchDeleteServiceModule and RealmModule. It uses the activity scope, so any
 * activity-scoped binding is shared only within one built component instance.
 */
package com.velvevel.worker.di.components;

import com.velvevel.di.scope.ActivityScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.search.app.results.job.service.SavedSearchDeleteService;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.search.di.modules.SavedSearchDeleteServiceModule;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = { AppComponent.class },
        modules = {
                SavedSearchDeleteServiceModule.class,
                RealmModule.class
        }

)
public interface SavedSearchDeleteServiceComponent {
    void inject(SavedSearchDeleteService injected);
}
