/*
 * Supplies the suggestion network service for dependency injection through the module's
 * provideNetworkService method, which needs no other dependencies, and rejects a null result. A
 * factory instance keeps its module and calls it on every get. The static proxy performs the same
 * call and check for a caller-supplied module.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.network.ISuggestionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuggestionModule_ProvideNetworkService$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISuggestionService> {
  private final SuggestionModule module;

  public SuggestionModule_ProvideNetworkService$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SuggestionModule module) {
    this.module = module;
  }

  /**
   * No instance is retained, so whether one service is shared is up to the module, and a null
   * return throws NullPointerException.
   */
  @Override
  public ISuggestionService get() {
    return Preconditions.checkNotNull(module.provideNetworkService$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideNetworkService$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SuggestionModule module) {
    return new SuggestionModule_ProvideNetworkService$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  public static ISuggestionService proxyProvideNetworkService$JobSeeker_6_5_9_20210203082852_release(
      SuggestionModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkService$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
