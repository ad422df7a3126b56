/*
 * Supplies the ILocalSavedSearchService by handing a RealmConfiguration from its provider to
 * ResultsModule.provideLocalSavedSearchService$JobSeeker_release, then rejecting a null result.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.data.ILocalSavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class ResultsModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory implements Factory<ILocalSavedSearchService> {
  
  private final ResultsModule module;
  
  /**
   * The configuration is requested from this provider on every get, so each service built receives
   * whatever value the provider returns at that moment.
   */
  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public ResultsModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory(ResultsModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  /**
   * Throws a NullPointerException with the given message if the module returns null.
   */
  @Override public ILocalSavedSearchService get() {  
    return Preconditions.checkNotNull(
        module.provideLocalSavedSearchService$JobSeeker_release(realmConfigurationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILocalSavedSearchService> create(ResultsModule module, Provider<RealmConfiguration> realmConfigurationProvider) {  
    return new ResultsModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory(module, realmConfigurationProvider);
  }
}
