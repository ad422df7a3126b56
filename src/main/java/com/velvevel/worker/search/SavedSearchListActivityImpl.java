/*
 * Supplies the dependency wiring for the saved-search list screen. It builds a Dagger component
 * from the application's existing component plus a module holding this activity and a save-dialog
 * factory, then injects the activity's fields from it.
 */
package com.velvevel.worker.search;

import android.os.Bundle;

import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.search.app.saved.SaveSearchDialogFragment;
import com.velvevel.search.app.suggestions.SavedSearchListActivity;
import com.velvevel.search.di.modules.SavedSearchListModule;
import com.velvevel.worker.di.components.DaggerSavedSearchListComponent;

public class SavedSearchListActivityImpl extends SavedSearchListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeDependencyInjector() {
        // Each call to this factory returns a brand-new SaveSearchDialogFragment, so no dialog
        // instance is shared between calls.
        ISaveSearchDialogFragmentFactory dialogFragmentFactory = new ISaveSearchDialogFragmentFactory() {
            @Override
            public SaveSearchDialogFragment createDialogFragment() {
                return new SaveSearchDialogFragment();
            }
        };
        DaggerSavedSearchListComponent
            .builder()
            .appComponent(ExtensionsKt.getApp(this).getComponent())
            .savedSearchListModule(new SavedSearchListModule(this, dialogFragmentFactory))
            .build()
            .inject(this);
    }
}
