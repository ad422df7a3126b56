/*
 * Hands out a SuggestionAdapter taken from a SuggestionModule under the Factory contract. The
 * module is kept from the constructor. Both get() and the static proxy forward to its provide
 * method and reject null.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.adapters.SuggestionAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<SuggestionAdapter> {
  /**
   * Stored once and never reassigned; the single source of adapters.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * Delegates to the module on each call without keeping the result. A null return makes
   * checkNotNull throw NullPointerException with the message.
   */
  @Override
  public SuggestionAdapter get() {
    return Preconditions.checkNotNull(module.provideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  /**
   * Same null-checked provide call as get(), but on the module the caller supplies.
   */
  public static SuggestionAdapter proxyProvideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
