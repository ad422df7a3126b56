/*
 * Supplies an ISavedSearchService for the saved search list by passing a Retrofit from its
 * provider to the list module's provideSavedSearchService$JobSeeker_release. Unlike the
 * delete-service factory it offers no static proxy, so the constructor or create() is the way to
 * obtain one.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.network.service.ISavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SavedSearchListModule_ProvideSavedSearchService$JobSeeker_releaseFactory implements Factory<ISavedSearchService> {
  private final SavedSearchListModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SavedSearchListModule_ProvideSavedSearchService$JobSeeker_releaseFactory(SavedSearchListModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public ISavedSearchService get() {  
    // Every call reads the provider anew and throws if the module returns null.
    return Preconditions.checkNotNull(
        module.provideSavedSearchService$JobSeeker_release(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISavedSearchService> create(SavedSearchListModule module, Provider<Retrofit> retrofitProvider) {  
    return new SavedSearchListModule_ProvideSavedSearchService$JobSeeker_releaseFactory(module, retrofitProvider);
  }
}
