/*
 * Search results screen that wraps the inherited results activity in a navigation drawer. A
 * decorator receives each lifecycle hook after the superclass has handled it, supplies the
 * top-level content view and gets first refusal on back presses. Injection builds a results
 * component from the app's shared component, a results module carrying a save-search dialog
 * factory, a Realm module and a results-events module.
 */
package com.velvevel.worker.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.search.app.results.ResultsActivity;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.search.di.modules.ResultsEventsModule;
import com.velvevel.search.di.modules.ResultsModule;
import com.velvevel.worker.decorator.IActivityDecorator;
import com.velvevel.worker.decorator.NavigationDrawerActivityDecorator;
import com.velvevel.worker.decorator.NavigationDrawerItem;
import com.velvevel.worker.di.components.DaggerSearchResultsComponent;

/**
 * The search results view screen
 */
public class SearchResultsActivity extends ResultsActivity {

    /**
     * Created during field initialization, so it exists before any lifecycle callback; it marks
     * the SEARCH drawer item and uses the given toolbar id.
     */
    private IActivityDecorator mDecorator = new NavigationDrawerActivityDecorator(this, NavigationDrawerItem.SEARCH, com.google.android.gms.R.id.toolbar);

    @Override
    protected void initializeDependencyInjector() {

        // Each createDialogFragment call returns a new worker-package SaveSearchDialogFragment;
        // the full names keep it apart from the same-named superclass type.
        ISaveSearchDialogFragmentFactory saveSearchDialogFragmentFactory = new ISaveSearchDialogFragmentFactory() {
            @Override
            public com.velvevel.search.app.saved.SaveSearchDialogFragment createDialogFragment() {
                return new com.velvevel.worker.search.SaveSearchDialogFragment();
            }
        };

        DaggerSearchResultsComponent.builder()
            .appComponent(ExtensionsKt.getApp(this).getComponent())
            .resultsModule(new ResultsModule(this, saveSearchDialogFragmentFactory))
            .realmModule(new RealmModule())
            .resultsEventsModule(new ResultsEventsModule(this))
            .build()
            .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDecorator.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // The decorator's view becomes the activity content; the requested layout is never set
        // directly and is handed to the decorator by id afterwards.
        super.setContentView(mDecorator.getContentView());
        mDecorator.onContentViewSet(layoutResId);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back only when the decorator reports that it did not consume the
        // press.
        if (!mDecorator.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDecorator.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDecorator.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDecorator.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDecorator.onResume();
    }
}
