/*
 * Supplies an ILocalSavedSearchService for the saved search list by passing the RealmConfiguration
 * from its provider to provideService$JobSeeker_release on the list module. The factory keeps no
 * state beyond the module and provider given at construction and caches nothing between get()
 * calls.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.data.ILocalSavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class SavedSearchListModule_ProvideService$JobSeeker_releaseFactory implements Factory<ILocalSavedSearchService> {
  private final SavedSearchListModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public SavedSearchListModule_ProvideService$JobSeeker_releaseFactory(SavedSearchListModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override 
  public ILocalSavedSearchService get() {  
    // A null from the module is rejected by checkNotNull, which throws with the message below.
    return Preconditions.checkNotNull(
        module.provideService$JobSeeker_release(realmConfigurationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILocalSavedSearchService> create(SavedSearchListModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    return new SavedSearchListModule_ProvideService$JobSeeker_releaseFactory(module, realmConfigurationProvider);
  }
}
