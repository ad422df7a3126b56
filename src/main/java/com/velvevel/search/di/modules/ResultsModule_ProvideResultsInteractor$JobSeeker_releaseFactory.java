/*
 * Builds the IResultsInteractor from four dependencies: a Context, the search service, the
 * saved-posting interactor and the stored-search service. Each get asks all four providers in that
 * order, passes the values to ResultsModule.provideResultsInteractor$JobSeeker_release, and
 * rejects a null result. The constructor and create take the providers in the same order as the
 * module method's parameters.
 */
package com.velvevel.search.di.modules;

import android.content.Context;

import com.velvevel.savedpostings.app.ISavedPostingInteractor;
import com.velvevel.search.app.results.IResultsInteractor;
import com.velvevel.search.app.results.data.IStoredSearchService;
import com.velvevel.search.app.results.network.service.ISearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsModule_ProvideResultsInteractor$JobSeeker_releaseFactory implements Factory<IResultsInteractor> {
  
  private final ResultsModule module;
  
  /**
   * The factory holds providers, not values, so each dependency is resolved only when get runs. An
   * unscoped binding may give a different instance on each call.
   */
  private final Provider<Context> contextProvider;
  
  private final Provider<ISearchService> searchServiceProvider;
  
  private final Provider<ISavedPostingInteractor> savedPostingInteractorProvider;
  
  private final Provider<IStoredSearchService> storedSearchServiceProvider;

  public ResultsModule_ProvideResultsInteractor$JobSeeker_releaseFactory(ResultsModule module, Provider<Context> contextProvider, Provider<ISearchService> searchServiceProvider, Provider<ISavedPostingInteractor> savedPostingInteractorProvider, Provider<IStoredSearchService> storedSearchServiceProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.savedPostingInteractorProvider = savedPostingInteractorProvider;
    this.storedSearchServiceProvider = storedSearchServiceProvider;
  }

  @Override public IResultsInteractor get() {  
    // The argument order must match the module method: Context, search service, saved-posting
    // interactor, stored-search service. A null interactor throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideResultsInteractor$JobSeeker_release(contextProvider.get(), searchServiceProvider.get(), savedPostingInteractorProvider.get(), storedSearchServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IResultsInteractor> create(ResultsModule module, Provider<Context> contextProvider, Provider<ISearchService> searchServiceProvider, Provider<ISavedPostingInteractor> savedPostingInteractorProvider, Provider<IStoredSearchService> storedSearchServiceProvider) {  
    return new ResultsModule_ProvideResultsInteractor$JobSeeker_releaseFactory(module, contextProvider, searchServiceProvider, savedPostingInteractorProvider, storedSearchServiceProvider);
  }
}
