/*
 * Supplies an ISuggestionRouter drawn from a SuggestionModule via the Factory interface. The
 * constructor stores the module. get() and the static proxy both delegate to its provide method
 * and refuse a null return.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISuggestionRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISuggestionRouter> {
  /**
   * Assigned once; the only place the returned router comes from.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again, because nothing is kept here. A null return causes
   * checkNotNull to throw NullPointerException with the message.
   */
  @Override
  public ISuggestionRouter get() {
    return Preconditions.checkNotNull(module.provideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  /**
   * Applies the same provide call and null check as get() to a caller-supplied module.
   */
  public static ISuggestionRouter proxyProvideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
