/*
 * Supplies the stored search results service from a RealmConfiguration and a Moshi instance. Each
 * get() reads both providers and calls the module method again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.results.data.IStoredSearchService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class ResultsModule_ProvideStoredSearchResultsService$JobSeeker_releaseFactory implements Factory<IStoredSearchService> {
  private final ResultsModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  /**
   * Moshi provider passed through to the service. This factory never configures Moshi itself.
   */
  private final Provider<Moshi> moshiProvider;

  public ResultsModule_ProvideStoredSearchResultsService$JobSeeker_releaseFactory(
      ResultsModule module, Provider<RealmConfiguration> realmConfigurationProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public IStoredSearchService get() {
    // The Realm configuration is read before Moshi, matching the module method's parameter order.
    // A null service from the module throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideStoredSearchResultsService$JobSeeker_release(realmConfigurationProvider.get(), moshiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IStoredSearchService> create(ResultsModule module,
      Provider<RealmConfiguration> realmConfigurationProvider, Provider<Moshi> moshiProvider) {
    return new ResultsModule_ProvideStoredSearchResultsService$JobSeeker_releaseFactory(module, realmConfigurationProvider, moshiProvider);
  }
}
