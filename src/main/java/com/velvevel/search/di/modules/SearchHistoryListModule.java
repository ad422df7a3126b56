/*
 * Wires the search history list screen: one activity given at construction serves as both view and
 * router, and the presenter is assembled from those plus the interactor and the user, event and
 * session interactors. The interactor in turn wraps a history service opened with a
 * RealmConfiguration, so the chain runs configuration to service to interactor to presenter. None
 * of the methods carries a scope, and each request for the adapter, service, interactor or
 * presenter constructs a new object.
 */
package com.velvevel.search.di.modules;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.search.app.suggestions.ISearchHistoryListInteractor;
import com.velvevel.search.app.suggestions.ISearchHistoryListRouter;
import com.velvevel.search.app.suggestions.ISearchHistoryListView;
import com.velvevel.search.app.suggestions.SearchHistoryListActivity;
import com.velvevel.search.app.suggestions.SearchHistoryListInteractor;
import com.velvevel.search.app.suggestions.SearchHistoryListPresenter;
import com.velvevel.search.app.suggestions.adapters.SearchHistoryListAdapter;
import com.velvevel.search.app.suggestions.data.ISearchHistoryService;
import com.velvevel.search.app.suggestions.data.SearchHistoryService;
import com.velvevel.session.ISessionInteractor;

import dagger.Provides;

import io.realm.RealmConfiguration;

/**
 * Provides dependencies specifically used in the instance of the Search History List Activity
 */

@dagger.Module
public class SearchHistoryListModule {

    /**
     * Held for the module's lifetime; both provideView and provideRouter return it, so the
     * activity type must implement both interfaces.
     */
    private SearchHistoryListActivity mActivity;

    public SearchHistoryListModule(SearchHistoryListActivity activity) {
        this.mActivity = activity;
    }

    @Provides
    SearchHistoryListAdapter provideAdapter() {
        return new SearchHistoryListAdapter();
    }

    @Provides
    ISearchHistoryListView provideView() {
        return mActivity;
    }

    @Provides
    ISearchHistoryListRouter provideRouter() {
        return mActivity;
    }

    @Provides
    SearchHistoryListPresenter providePresenter(ISearchHistoryListView view, ISearchHistoryListInteractor interactor, ISearchHistoryListRouter router, IUserInteractor userInteractor, IEventInteractor eventInteractor, ISessionInteractor sessionInteractor) {
        return new SearchHistoryListPresenter(view, interactor, router, userInteractor, eventInteractor, sessionInteractor);
    }

    @Provides
    ISearchHistoryListInteractor provideInteractor(ISearchHistoryService service) {
        return new SearchHistoryListInteractor(service);
    }

    @Provides
    ISearchHistoryService provideService(RealmConfiguration config) {
        return new SearchHistoryService(config);
    }

}
