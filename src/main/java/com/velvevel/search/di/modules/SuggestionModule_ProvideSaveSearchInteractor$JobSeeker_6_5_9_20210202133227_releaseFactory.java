/*
 * Yields an ISaveSearchInteractor by delegating to a SuggestionModule behind the Factory
 * interface. The module is kept from construction. The instance get() and the static proxy both
 * call its provide method and fail on null.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<ISaveSearchInteractor> {
  /**
   * Fixed at construction; all results come from this module's provide method.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * No caching happens here, so each call reaches the module anew. If it returns null,
   * checkNotNull throws NullPointerException with this message.
   */
  @Override
  public ISaveSearchInteractor get() {
    return Preconditions.checkNotNull(module.provideSaveSearchInteractor$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory(module);
  }

  /**
   * Same delegation and null check as get(), applied to whichever module the caller passes.
   */
  public static ISaveSearchInteractor proxyProvideSaveSearchInteractor$JobSeeker_6_5_9_20210202133227_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideSaveSearchInteractor$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
