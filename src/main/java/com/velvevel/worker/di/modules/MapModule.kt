package com.velvevel.worker.di.modules

import com.velvevel.data.room.dao.SeekerDatabase
import com.velvevel.savedpostings.app.ISavedPostingInteractor
import com.velvevel.savedpostings.app.SavedPostingInteractor
import com.velvevel.savedpostings.network.SavedPostingService
import com.velvevel.search.app.results.network.service.SearchService
import com.velvevel.search.app.saved.network.service.SavedSearchService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * This module provides the saved posting and search services.
 */
@Module
class MapModule {
    /**
     * Provides an instance of [SavedPostingInteractor]
     */
    @Provides
    fun providesSavedPostingInteractor(retrofit: Retrofit, seekerDatabase: SeekerDatabase): ISavedPostingInteractor {
        // Each injection builds a new interactor with its own SavedPostingService over the shared
        // Retrofit and the saved posting DAO.
        return SavedPostingInteractor(SavedPostingService(retrofit), seekerDatabase.savedPostingDao)
    }

    /**
     * Provides an instance of [SearchService]
     */
    @Provides
    fun providesSearchService(retrofit: Retrofit): SearchService {
        // Not scoped: each injection point gets its own SearchService, and the same holds for
        // SavedSearchService below.
        return SearchService(retrofit)
    }

    /**
     * Provides an instance of [SavedSearchService]
     */
    @Provides
    fun providesSavedSearchService(retrofit: Retrofit): SavedSearchService {
        return SavedSearchService(retrofit)
    }
}
