/*
 * Dagger module for the saved-search list screen. The activity passed in serves as both view and
 * router, and the dialog factory is handed back unchanged. The presenter is assembled from those
 * bindings plus an interactor built on the shared saved-search service.
 */
package com.velvevel.search.di.modules

import com.velvevel.Services
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory
import com.velvevel.search.app.saved.ISaveSearchInteractor
import com.velvevel.search.app.saved.SaveSearchInteractor
import com.velvevel.search.app.suggestions.ISavedSearchListRouter
import com.velvevel.search.app.suggestions.ISavedSearchListView
import com.velvevel.search.app.suggestions.SavedSearchListActivity
import com.velvevel.search.app.suggestions.SavedSearchListPresenter
import com.velvevel.search.app.suggestions.adapters.SavedSearchListAdapter

import dagger.Module
import dagger.Provides

@Module
class SavedSearchListModule(
    private val mActivity: SavedSearchListActivity,
    private val mDialogFactory: ISaveSearchDialogFragmentFactory
) {
    /**
     * The method carries no scope annotation, so every injection gets a fresh adapter.
     */
    @Provides
    internal fun provideAdapter(): SavedSearchListAdapter {
        return SavedSearchListAdapter()
    }

    @Provides
    internal fun provideView(): ISavedSearchListView {
        return mActivity
    }

    @Provides
    internal fun provideRouter(): ISavedSearchListRouter {
        return mActivity
    }

    /**
     * The view and router arguments both resolve to the same activity through the two bindings
     * above.
     */
    @Provides
    internal fun providePresenter(
        view: ISavedSearchListView,
        saveSearchInteractor: ISaveSearchInteractor,
        router: ISavedSearchListRouter
    ): SavedSearchListPresenter {
        return SavedSearchListPresenter(view, saveSearchInteractor, router)
    }

    /**
     * Reads the global Services.savedSearchService directly instead of taking the service as a
     * parameter, so the component cannot substitute it here.
     */
    @Provides
    internal fun provideInteractor(): ISaveSearchInteractor {
        return SaveSearchInteractor(Services.savedSearchService)
    }

    @Provides
    internal fun provideSaveSearchDialogFactory(): ISaveSearchDialogFragmentFactory {
        return mDialogFactory
    }
}
