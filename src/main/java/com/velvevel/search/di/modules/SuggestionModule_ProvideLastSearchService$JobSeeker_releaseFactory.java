/*
 * Supplies an IStoredSearchService for the suggestion module from two inputs, a RealmConfiguration
 * and a Moshi instance, read from their providers and passed in that order to
 * provideLastSearchService$JobSeeker_release. Nothing is cached, so each get() reads both
 * providers and asks the module again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.results.data.IStoredSearchService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class SuggestionModule_ProvideLastSearchService$JobSeeker_releaseFactory implements Factory<IStoredSearchService> {
  private final SuggestionModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  private final Provider<Moshi> moshiProvider;

  public SuggestionModule_ProvideLastSearchService$JobSeeker_releaseFactory(SuggestionModule module, Provider<RealmConfiguration> realmConfigurationProvider, Provider<Moshi> moshiProvider) {  
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override 
  public IStoredSearchService get() {  
    // The configuration provider is read before the Moshi provider; a null from the module makes
    // checkNotNull throw with the message below.
    return Preconditions.checkNotNull(
        module.provideLastSearchService$JobSeeker_release(realmConfigurationProvider.get(), moshiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IStoredSearchService> create(SuggestionModule module, Provider<RealmConfiguration> realmConfigurationProvider, Provider<Moshi> moshiProvider) {  
    return new SuggestionModule_ProvideLastSearchService$JobSeeker_releaseFactory(module, realmConfigurationProvider, moshiProvider);
  }
}
