/*
 * Supplies the saved-search list router for dependency injection through the module's
 * provideRouter method, rejecting a null result. A factory instance holds its module and delegates
 * on every get. The static proxy applies the same call and check to a module passed in by the
 * caller.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISavedSearchListRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedSearchListModule_ProvideRouter$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISavedSearchListRouter> {
  private final SavedSearchListModule module;

  public SavedSearchListModule_ProvideRouter$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SavedSearchListModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module, so whether callers share one router is decided there, and a
   * null return throws NullPointerException.
   */
  @Override
  public ISavedSearchListRouter get() {
    return Preconditions.checkNotNull(module.provideRouter$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SavedSearchListModule_ProvideRouter$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SavedSearchListModule module) {
    return new SavedSearchListModule_ProvideRouter$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  public static ISavedSearchListRouter proxyProvideRouter$JobSeeker_6_5_9_20210203082852_release(
      SavedSearchListModule instance) {
    return Preconditions.checkNotNull(instance.provideRouter$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
