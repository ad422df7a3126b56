/*
 * Supplies an ISearchHistoryService by passing the RealmConfiguration from its provider to the
 * history list module's provideService, which opens a new SearchHistoryService on that
 * configuration. Nothing is cached, so every get() yields a fresh service.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.data.ISearchHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class SearchHistoryListModule_ProvideServiceFactory implements Factory<ISearchHistoryService> {
  private final SearchHistoryListModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public SearchHistoryListModule_ProvideServiceFactory(SearchHistoryListModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override 
  public ISearchHistoryService get() {  
    // A null from the module makes checkNotNull throw with the message below rather than return
    // null.
    return Preconditions.checkNotNull(
        module.provideService(realmConfigurationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISearchHistoryService> create(SearchHistoryListModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    return new SearchHistoryListModule_ProvideServiceFactory(module, realmConfigurationProvider);
  }

  /** Proxies {@link SearchHistoryListModule#provideService(RealmConfiguration)}. */
  public static ISearchHistoryService proxyProvideService(SearchHistoryListModule instance, RealmConfiguration config) {  
    // Takes a RealmConfiguration the caller already holds and skips the null check.
    return instance.provideService(config);
  }
}
