/*
 * Supplies a SavedSearchService by passing a Retrofit from the injected provider to the MapModule
 * instance's providesSavedSearchService. No result is cached, so each get() pulls a Retrofit and
 * asks the module again.
 */
package com.velvevel.worker.di.modules;

import com.velvevel.search.app.saved.network.service.SavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MapModule_ProvidesSavedSearchServiceFactory implements Factory<SavedSearchService> {
  private final MapModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MapModule_ProvidesSavedSearchServiceFactory(MapModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SavedSearchService get() {
    // A null return from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.providesSavedSearchService(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SavedSearchService> create(MapModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MapModule_ProvidesSavedSearchServiceFactory(module, retrofitProvider);
  }
}
