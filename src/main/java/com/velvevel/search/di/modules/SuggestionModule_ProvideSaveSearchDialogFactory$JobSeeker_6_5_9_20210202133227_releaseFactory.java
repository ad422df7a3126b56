/*
 * Supplies an ISaveSearchDialogFragmentFactory from a SuggestionModule through the Factory
 * interface. The module is passed in once and kept. Both get() and the static proxy call its
 * provide method and refuse a null result.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<ISaveSearchDialogFragmentFactory> {
  /**
   * Set once by the constructor and never reassigned; every value this class returns comes from
   * this module.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so each call asks the module again. A null result makes checkNotNull throw
   * NullPointerException with the message given.
   */
  @Override
  public ISaveSearchDialogFragmentFactory get() {
    return Preconditions.checkNotNull(module.provideSaveSearchDialogFactory$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210202133227_releaseFactory(module);
  }

  /**
   * Runs the same null check as get(), but on a module the caller passes in, so no Factory
   * instance is needed.
   */
  public static ISaveSearchDialogFragmentFactory proxyProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210202133227_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideSaveSearchDialogFactory$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
