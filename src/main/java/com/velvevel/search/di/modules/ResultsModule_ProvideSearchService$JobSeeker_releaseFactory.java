/*
 * Supplies the search network service by passing the injected Retrofit to the module method. Each
 * get() repeats both the lookup and the build.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.results.network.service.ISearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResultsModule_ProvideSearchService$JobSeeker_releaseFactory implements Factory<ISearchService> {
  private final ResultsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResultsModule_ProvideSearchService$JobSeeker_releaseFactory(ResultsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ISearchService get() {
    // If the module returns null, the NullPointerException below is thrown instead of handing back
    // a null service.
    return Preconditions.checkNotNull(
        module.provideSearchService$JobSeeker_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISearchService> create(ResultsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ResultsModule_ProvideSearchService$JobSeeker_releaseFactory(module, retrofitProvider);
  }
}
