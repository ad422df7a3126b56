/*
 * Supplies an ISearchService by passing a Retrofit instance from its provider to the
 * JobDetailModule method that builds the service. The constructor and create only store the module
 * and the provider, and the Retrofit is fetched at each get call.
 */
package com.velvevel.find.jobdetails.di;

import com.velvevel.search.app.results.network.service.ISearchService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class JobDetailModule_ProvideSearchService$JobSeeker_releaseFactory implements Factory<ISearchService> {
  private final JobDetailModule module;

  private final Provider<Retrofit> retrofitProvider;

  public JobDetailModule_ProvideSearchService$JobSeeker_releaseFactory(JobDetailModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ISearchService get() {
    ISearchService provided = module.provideSearchService$JobSeeker_release(retrofitProvider.get());
    // A null result becomes a NullPointerException, so callers of get never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ISearchService> create(JobDetailModule module,
      Provider<Retrofit> retrofitProvider) {
    return new JobDetailModule_ProvideSearchService$JobSeeker_releaseFactory(module, retrofitProvider);
  }
}
