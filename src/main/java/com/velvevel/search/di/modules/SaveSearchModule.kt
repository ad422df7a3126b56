/*
 * Dagger module for the save-search screen. It supplies a presenter bound to the view passed to
 * the constructor and an interactor built on the ISavedSearchService that the component resolves.
 */
package com.velvevel.search.di.modules

import com.velvevel.search.app.saved.ISaveSearchInteractor
import com.velvevel.search.app.saved.ISaveSearchPresenter
import com.velvevel.search.app.saved.ISaveSearchView
import com.velvevel.search.app.saved.SaveSearchInteractor
import com.velvevel.search.app.saved.SaveSearchPresenter
import com.velvevel.search.app.saved.network.service.ISavedSearchService

import dagger.Module
import dagger.Provides

@Module
class SaveSearchModule(private val mView: ISaveSearchView) {
    @Provides
    internal fun providePresenter(): ISaveSearchPresenter{
        return SaveSearchPresenter(mView)
    }

    @Provides
    internal fun provideInteractor(savedSearchService: ISavedSearchService): ISaveSearchInteractor {
        return SaveSearchInteractor(savedSearchService)
    }
}
