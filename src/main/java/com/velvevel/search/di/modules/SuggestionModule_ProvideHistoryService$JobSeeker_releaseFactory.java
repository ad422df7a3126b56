/*
 * Supplies an ISearchHistoryService for the suggestion module by passing the RealmConfiguration
 * from its provider to provideHistoryService$JobSeeker_release. The factory offers no static
 * proxy, and each get() reads the provider and calls the module afresh.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.data.ISearchHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class SuggestionModule_ProvideHistoryService$JobSeeker_releaseFactory implements Factory<ISearchHistoryService> {
  private final SuggestionModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public SuggestionModule_ProvideHistoryService$JobSeeker_releaseFactory(SuggestionModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override 
  public ISearchHistoryService get() {  
    // checkNotNull throws with the message below if the module returns null, so callers never
    // receive null from get().
    return Preconditions.checkNotNull(
        module.provideHistoryService$JobSeeker_release(realmConfigurationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISearchHistoryService> create(SuggestionModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    return new SuggestionModule_ProvideHistoryService$JobSeeker_releaseFactory(module, realmConfigurationProvider);
  }
}
