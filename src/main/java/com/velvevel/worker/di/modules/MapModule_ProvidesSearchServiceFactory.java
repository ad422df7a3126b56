/*
 * Supplies a SearchService by handing a Retrofit from the injected provider to the MapModule
 * instance's providesSearchService. The factory stores nothing, so every get() fetches a Retrofit
 * and calls the module anew.
 */
package com.velvevel.worker.di.modules;

import com.velvevel.search.app.results.network.service.SearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MapModule_ProvidesSearchServiceFactory implements Factory<SearchService> {
  private final MapModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MapModule_ProvidesSearchServiceFactory(MapModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchService get() {
    // If the module returns null, this throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesSearchService(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchService> create(MapModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MapModule_ProvidesSearchServiceFactory(module, retrofitProvider);
  }
}
