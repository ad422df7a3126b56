/*
 * Dagger module for the suggestion screen. The activity serves as view and router, and the network
 * service is a SuggestionService built on Network.adapter. The interactor combines that service
 * with the search-history and saved-search services from Services. The presenter is exposed only
 * as IPresenter, and its LocationInteractor argument is resolved by the component.
 */
package com.velvevel.search.di.modules

import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.app.IPresenter
import com.velvevel.location.LocationInteractor
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory
import com.velvevel.search.app.saved.ISaveSearchInteractor
import com.velvevel.search.app.saved.SaveSearchInteractor
import com.velvevel.search.app.suggestions.ISuggestionInteractor
import com.velvevel.search.app.suggestions.ISuggestionRouter
import com.velvevel.search.app.suggestions.ISuggestionView
import com.velvevel.search.app.suggestions.SuggestionActivity
import com.velvevel.search.app.suggestions.SuggestionInteractor
import com.velvevel.search.app.suggestions.SuggestionPresenter
import com.velvevel.search.app.suggestions.adapters.SuggestionAdapter
import com.velvevel.search.app.suggestions.network.ISuggestionService
import com.velvevel.search.app.suggestions.network.SuggestionService

import dagger.Module
import dagger.Provides

@Module
class SuggestionModule(private val mActivity: SuggestionActivity, private val mDialogFactory: ISaveSearchDialogFragmentFactory) {
    @Provides
    internal fun provideSuggestionAdapter(): SuggestionAdapter {
        return SuggestionAdapter()
    }

    /**
     * The suggestion service arrives through provideNetworkService, while the history and
     * saved-search services come straight from the Services globals.
     */
    @Provides
    internal fun provideInteractor(suggestionService: ISuggestionService): ISuggestionInteractor {
        return SuggestionInteractor(suggestionService, Services.searchHistoryService, Services.savedSearchService)
    }

    @Provides
    internal fun provideSaveSearchDialogFactory(): ISaveSearchDialogFragmentFactory {
        return mDialogFactory
    }

    @Provides
    internal fun provideSaveSearchInteractor(): ISaveSearchInteractor {
        return SaveSearchInteractor(Services.savedSearchService)
    }

    /**
     * The method is unscoped, so each provision creates a new SuggestionService and with it a new
     * Retrofit-created client.
     */
    @Provides
    internal fun provideNetworkService(): ISuggestionService {
        return SuggestionService(Network.adapter)
    }

    /**
     * Bound only as IPresenter, so a request for SuggestionPresenter itself does not match this
     * binding.
     */
    @Provides
    internal fun providePresenter(view: ISuggestionView, interactor: ISuggestionInteractor, router: ISuggestionRouter, locationInteractor: LocationInteractor, saveSearchInteractor: ISaveSearchInteractor): IPresenter {
        return SuggestionPresenter(view, interactor, router, locationInteractor, saveSearchInteractor)
    }

    /**
     * Returns the same activity as provideView, so routing and view calls reach one object.
     */
    @Provides
    internal fun provideSearchResultsRouter(): ISuggestionRouter {
        return mActivity
    }

    @Provides
    internal fun provideView(): ISuggestionView {
        return mActivity
    }
}
