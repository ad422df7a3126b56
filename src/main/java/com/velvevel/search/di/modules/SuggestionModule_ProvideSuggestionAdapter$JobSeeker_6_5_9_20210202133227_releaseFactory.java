/*
 * Provides a SuggestionAdapter from a SuggestionModule through the Factory interface. The module
 * is captured at construction. The instance get() and the static proxy both call its provide
 * method and throw if it returns null.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.adapters.SuggestionAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<SuggestionAdapter> {
  /**
   * Fixed in the constructor; every adapter returned comes from it.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * No adapter is cached, so each call invokes the module again. A null result makes checkNotNull
   * throw NullPointerException with this message.
   */
  @Override
  public SuggestionAdapter get() {
    return Preconditions.checkNotNull(module.provideSuggestionAdapter$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210202133227_releaseFactory(module);
  }

  /**
   * Static form of get(): the same provide call and null check on the module passed in.
   */
  public static SuggestionAdapter proxyProvideSuggestionAdapter$JobSeeker_6_5_9_20210202133227_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideSuggestionAdapter$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
