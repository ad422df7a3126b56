/*
 * Supplies an ISuggestionView from a SuggestionModule via the Factory interface. The module is
 * stored at construction. The instance get() and the static proxy both delegate to its provide
 * method and reject null.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISuggestionView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISuggestionView> {
  /**
   * Assigned in the constructor; the only source of views handed out.
   */
  private final SuggestionModule module;

  public SuggestionModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * Asks the module on every call, keeping nothing. A null return makes checkNotNull throw
   * NullPointerException.
   */
  @Override
  public ISuggestionView get() {
    return Preconditions.checkNotNull(module.provideView$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  /**
   * Same null-checked delegation as get(), applied to the given module.
   */
  public static ISuggestionView proxyProvideView$JobSeeker_6_5_9_20210203082852_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideView$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
