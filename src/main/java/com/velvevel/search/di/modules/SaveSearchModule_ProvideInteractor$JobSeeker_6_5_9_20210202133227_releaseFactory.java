/*
 * Supplies ISaveSearchInteractor instances to Dagger by passing the ISavedSearchService from its
 * provider to a SaveSearchModule method. The module and provider are fixed at construction. Each
 * get call asks the provider for a service and calls the module again, so this class caches
 * nothing and any reuse depends on the provider and the module.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchInteractor;
import com.velvevel.search.app.saved.network.service.ISavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SaveSearchModule_ProvideInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<ISaveSearchInteractor> {
  private final SaveSearchModule module;

  private final Provider<ISavedSearchService> savedSearchServiceProvider;

  public SaveSearchModule_ProvideInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SaveSearchModule module, Provider<ISavedSearchService> savedSearchServiceProvider) {
    this.module = module;
    this.savedSearchServiceProvider = savedSearchServiceProvider;
  }

  @Override
  public ISaveSearchInteractor get() {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException
    // carrying this message, so a null never reaches the injection site.
    return Preconditions.checkNotNull(module.provideInteractor$JobSeeker_6_5_9_20210202133227_release(savedSearchServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SaveSearchModule_ProvideInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SaveSearchModule module, Provider<ISavedSearchService> savedSearchServiceProvider) {
    return new SaveSearchModule_ProvideInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory(module, savedSearchServiceProvider);
  }

  /**
   * Static path for callers that already hold the module and the service. It skips the provider
   * but keeps the same null check.
   */
  public static ISaveSearchInteractor proxyProvideInteractor$JobSeeker_6_5_9_20210202133227_release(
      SaveSearchModule instance, ISavedSearchService savedSearchService) {
    return Preconditions.checkNotNull(instance.provideInteractor$JobSeeker_6_5_9_20210202133227_release(savedSearchService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
