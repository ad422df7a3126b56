/*
 * Supplies the saved-search list view for dependency injection by calling the module's provideView
 * method and refusing a null result. Instances hold the module and delegate to it on each get. The
 * static proxy makes the same call and check with a module passed in directly.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISavedSearchListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedSearchListModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISavedSearchListView> {
  private final SavedSearchListModule module;

  public SavedSearchListModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SavedSearchListModule module) {
    this.module = module;
  }

  /**
   * Nothing is kept between calls, so each get returns whatever the module gives back, and null
   * throws NullPointerException.
   */
  @Override
  public ISavedSearchListView get() {
    return Preconditions.checkNotNull(module.provideView$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SavedSearchListModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SavedSearchListModule module) {
    return new SavedSearchListModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  public static ISavedSearchListView proxyProvideView$JobSeeker_6_5_9_20210203082852_release(
      SavedSearchListModule instance) {
    return Preconditions.checkNotNull(instance.provideView$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
