/*
 * Supplies the search app indexer interactor from an Android Context and a GeocodeObservable. Each
 * get() reads both providers in that order and hands them to the module method.
 */
package com.velvevel.search.di.modules;

import android.content.Context;

import com.velvevel.location.GeocodeObservable;
import com.velvevel.search.app.index.SearchAppIndexerInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsModule_ProvideSearchAppIndexer$JobSeeker_releaseFactory implements Factory<SearchAppIndexerInteractor> {
  private final ResultsModule module;

  private final Provider<Context> contextProvider;

  /**
   * Geocoder provider, read after the context on every get().
   */
  private final Provider<GeocodeObservable> geocoderProvider;

  public ResultsModule_ProvideSearchAppIndexer$JobSeeker_releaseFactory(ResultsModule module,
      Provider<Context> contextProvider, Provider<GeocodeObservable> geocoderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.geocoderProvider = geocoderProvider;
  }

  @Override
  public SearchAppIndexerInteractor get() {
    // checkNotNull stops a null indexer from reaching callers such as the presenter factory, which
    // takes this type as one of its eight inputs.
    return Preconditions.checkNotNull(
        module.provideSearchAppIndexer$JobSeeker_release(contextProvider.get(), geocoderProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchAppIndexerInteractor> create(ResultsModule module,
      Provider<Context> contextProvider, Provider<GeocodeObservable> geocoderProvider) {
    return new ResultsModule_ProvideSearchAppIndexer$JobSeeker_releaseFactory(module, contextProvider, geocoderProvider);
  }
}
