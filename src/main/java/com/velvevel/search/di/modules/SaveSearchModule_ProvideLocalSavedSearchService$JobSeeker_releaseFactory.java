/*
 * Supplies the local saved-search store from SaveSearchModule by passing it the injected
 * RealmConfiguration. Each get() reads the configuration and calls the module again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.data.ILocalSavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class SaveSearchModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory implements Factory<ILocalSavedSearchService> {
  /**
   * Held by this factory and reused for every get().
   */
  private final SaveSearchModule module;

  private final Provider<RealmConfiguration> realmConfigProvider;

  public SaveSearchModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory(
      SaveSearchModule module, Provider<RealmConfiguration> realmConfigProvider) {
    this.module = module;
    this.realmConfigProvider = realmConfigProvider;
  }

  @Override
  public ILocalSavedSearchService get() {
    // A null store from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLocalSavedSearchService$JobSeeker_release(realmConfigProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILocalSavedSearchService> create(SaveSearchModule module,
      Provider<RealmConfiguration> realmConfigProvider) {
    return new SaveSearchModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory(module, realmConfigProvider);
  }
}
