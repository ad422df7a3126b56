/*
 * Produces an ISaveSearchInteractor from a SuggestionModule for users of the Factory interface.
 * The module is held from the constructor onward. get() and the static proxy both forward to its
 * provide method and reject null.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISaveSearchInteractor> {
  /**
   * Stored once; the sole source of values handed out by get().
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * Each call goes straight to the module, since nothing is cached here. A null result turns into
   * a NullPointerException thrown by checkNotNull with the message.
   */
  @Override
  public ISaveSearchInteractor get() {
    return Preconditions.checkNotNull(module.provideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  /**
   * Lets callers skip building a Factory: it applies the same provide call and null check to the
   * module they pass.
   */
  public static ISaveSearchInteractor proxyProvideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
