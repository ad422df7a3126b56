/*
 * Supplies the save-search dialog fragment factory for dependency injection by calling the
 * module's provideSaveSearchDialogFactory method and refusing a null result. An instance keeps the
 * module and asks it again on each get. The static proxy performs the identical call and null
 * check on a module given as its argument.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedSearchListModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISaveSearchDialogFragmentFactory> {
  private final SavedSearchListModule module;

  public SavedSearchListModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SavedSearchListModule module) {
    this.module = module;
  }

  /**
   * No result is stored here, so whether one dialog factory object is reused depends on the
   * module, and a null return throws NullPointerException.
   */
  @Override
  public ISaveSearchDialogFragmentFactory get() {
    return Preconditions.checkNotNull(module.provideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SavedSearchListModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SavedSearchListModule module) {
    return new SavedSearchListModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  public static ISaveSearchDialogFragmentFactory proxyProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_release(
      SavedSearchListModule instance) {
    return Preconditions.checkNotNull(instance.provideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
