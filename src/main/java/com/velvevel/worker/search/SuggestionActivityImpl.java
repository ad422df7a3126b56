/*
 * Suggestion screen that injects itself through a suggestion component built on the app's shared
 * component, with a module carrying this activity and a save-search dialog factory.
 */
package com.velvevel.worker.search;

import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.search.app.suggestions.SuggestionActivity;
import com.velvevel.search.di.modules.SuggestionModule;
import com.velvevel.worker.di.components.DaggerSuggestionComponent;

public class SuggestionActivityImpl extends SuggestionActivity {

    @Override
    protected void initializeDependencyInjector() {

        // Each call makes a new SaveSearchDialogFragmentImpl, the subclass, rather than the worker
        // SaveSearchDialogFragment that the search results screen creates.
        ISaveSearchDialogFragmentFactory saveSearchDialogFragmentFactory = new ISaveSearchDialogFragmentFactory() {
            @Override
            public com.velvevel.search.app.saved.SaveSearchDialogFragment createDialogFragment() {
                return new SaveSearchDialogFragmentImpl();
            }
        };

        // Builds a new component, with a new module, each time injection runs, then injects this
        // activity.
        DaggerSuggestionComponent.builder()
            .appComponent(ExtensionsKt.getApp(this).getComponent())
            .suggestionModule(new SuggestionModule(this, saveSearchDialogFragmentFactory))
            .build()
            .inject(this);
    }
}
