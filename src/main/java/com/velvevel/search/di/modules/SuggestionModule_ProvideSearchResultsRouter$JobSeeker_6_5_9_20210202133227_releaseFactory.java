/*
 * Obtains an ISuggestionRouter from a SuggestionModule and exposes it through the Factory
 * interface. The module arrives in the constructor. get() and the static proxy both call its
 * provide method and fail if it yields null.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISuggestionRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<ISuggestionRouter> {
  /**
   * Set in the constructor and never changed; every router comes from here.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * Returns whatever the module gives on this call, with no caching. A null result makes
   * checkNotNull throw NullPointerException with the message.
   */
  @Override
  public ISuggestionRouter get() {
    return Preconditions.checkNotNull(module.provideSearchResultsRouter$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210202133227_releaseFactory(module);
  }

  /**
   * Static counterpart of get() that works on the given module with the same null rejection.
   */
  public static ISuggestionRouter proxyProvideSearchResultsRouter$JobSeeker_6_5_9_20210202133227_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideSearchResultsRouter$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
