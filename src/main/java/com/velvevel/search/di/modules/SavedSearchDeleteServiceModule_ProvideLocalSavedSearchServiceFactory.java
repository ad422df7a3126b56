/*
 * Supplies an ILocalSavedSearchService by taking a RealmConfiguration from its provider and
 * handing it to the delete-service module's provideLocalSavedSearchService. create() and the
 * constructor build the same factory, and get() repeats the provider read and module call each
 * time with no caching, rejecting a null result.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.data.ILocalSavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class SavedSearchDeleteServiceModule_ProvideLocalSavedSearchServiceFactory implements Factory<ILocalSavedSearchService> {
  private final SavedSearchDeleteServiceModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public SavedSearchDeleteServiceModule_ProvideLocalSavedSearchServiceFactory(SavedSearchDeleteServiceModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override 
  public ILocalSavedSearchService get() {  
    // A null return from the module makes checkNotNull throw instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideLocalSavedSearchService(realmConfigurationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILocalSavedSearchService> create(SavedSearchDeleteServiceModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    return new SavedSearchDeleteServiceModule_ProvideLocalSavedSearchServiceFactory(module, realmConfigurationProvider);
  }

  /** Proxies {@link SavedSearchDeleteServiceModule#provideLocalSavedSearchService(RealmConfiguration)}. */
  public static ILocalSavedSearchService proxyProvideLocalSavedSearchService(SavedSearchDeleteServiceModule instance, RealmConfiguration realmConfiguration) {  
    // Direct path for callers that already hold a RealmConfiguration; no null check is applied
    // here.
    return instance.provideLocalSavedSearchService(realmConfiguration);
  }
}
