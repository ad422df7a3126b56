/*
 * Hands out an ISaveSearchDialogFragmentFactory obtained from a SuggestionModule via the Factory
 * contract. The module is stored at construction. Both get() and the static proxy delegate to its
 * provide method and reject a null return.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISaveSearchDialogFragmentFactory> {
  /**
   * Assigned once in the constructor; it is the only source of the returned value.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * Keeps no instance of its own, so every call goes back to the module. A null return makes
   * checkNotNull throw NullPointerException carrying the message.
   */
  @Override
  public ISaveSearchDialogFragmentFactory get() {
    return Preconditions.checkNotNull(module.provideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  /**
   * Static path with the same null check as get(). It uses a caller-supplied module instead of the
   * stored field.
   */
  public static ISaveSearchDialogFragmentFactory proxyProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
