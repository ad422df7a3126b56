/*
 * Supplies an ISavedSearchService by reading a Retrofit instance from its provider and passing it
 * to the delete-service module's provideSavedSearchService. Each get() reads the provider and
 * calls the module again, so nothing is cached in this class.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.network.service.ISavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SavedSearchDeleteServiceModule_ProvideSavedSearchServiceFactory implements Factory<ISavedSearchService> {
  private final SavedSearchDeleteServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SavedSearchDeleteServiceModule_ProvideSavedSearchServiceFactory(SavedSearchDeleteServiceModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public ISavedSearchService get() {  
    // checkNotNull turns a null from the module into an exception carrying the message below.
    return Preconditions.checkNotNull(
        module.provideSavedSearchService(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISavedSearchService> create(SavedSearchDeleteServiceModule module, Provider<Retrofit> retrofitProvider) {  
    return new SavedSearchDeleteServiceModule_ProvideSavedSearchServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link SavedSearchDeleteServiceModule#provideSavedSearchService(Retrofit)}. */
  public static ISavedSearchService proxyProvideSavedSearchService(SavedSearchDeleteServiceModule instance, Retrofit retrofit) {  
    // Bypasses the provider and the null check.
    return instance.provideSavedSearchService(retrofit);
  }
}
