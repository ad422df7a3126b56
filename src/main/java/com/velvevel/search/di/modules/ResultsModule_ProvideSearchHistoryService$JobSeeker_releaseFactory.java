/*
 * Supplies the search history service by handing the module the injected RealmConfiguration. Each
 * get() reads the configuration and calls the module again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.data.ISearchHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class ResultsModule_ProvideSearchHistoryService$JobSeeker_releaseFactory implements Factory<ISearchHistoryService> {
  private final ResultsModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public ResultsModule_ProvideSearchHistoryService$JobSeeker_releaseFactory(
      ResultsModule module, Provider<RealmConfiguration> realmConfigurationProvider) {
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public ISearchHistoryService get() {
    // The configuration is read at call time, so this service uses whatever RealmConfiguration the
    // component binds. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSearchHistoryService$JobSeeker_release(realmConfigurationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISearchHistoryService> create(ResultsModule module,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new ResultsModule_ProvideSearchHistoryService$JobSeeker_releaseFactory(module, realmConfigurationProvider);
  }
}
