/*
 * Returns an ISuggestionView from a SuggestionModule through the Factory interface. The
 * constructor keeps the module. get() and the static proxy both call its provide method and fail
 * on null.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISuggestionView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideView$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<ISuggestionView> {
  /**
   * Set once in the constructor; every view returned comes from it.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideView$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached, so each call reaches the module again. A null result makes checkNotNull
   * throw NullPointerException.
   */
  @Override
  public ISuggestionView get() {
    return Preconditions.checkNotNull(module.provideView$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideView$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideView$JobSeeker_6_5_9_20210202133227_releaseFactory(module);
  }

  /**
   * Static path using a caller-supplied module with the same null check as get().
   */
  public static ISuggestionView proxyProvideView$JobSeeker_6_5_9_20210202133227_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideView$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
