/*
 * Supplies the remote saved-search service by passing the injected Retrofit to the module. Each
 * get() reads Retrofit and builds through the module again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.network.service.ISavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResultsModule_ProvideSavedSearchService$JobSeeker_releaseFactory implements Factory<ISavedSearchService> {
  private final ResultsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResultsModule_ProvideSavedSearchService$JobSeeker_releaseFactory(ResultsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ISavedSearchService get() {
    // The Retrofit value is fetched only at this point. A null service from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSavedSearchService$JobSeeker_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISavedSearchService> create(ResultsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ResultsModule_ProvideSavedSearchService$JobSeeker_releaseFactory(module, retrofitProvider);
  }
}
