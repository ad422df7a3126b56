/*
 * Supplies the suggestion interactor for dependency injection, produced by the module's
 * provideInteractor method from a suggestion service. An instance holds the module and a provider
 * for the service, resolving the service anew on every get before delegating. The static proxy
 * receives a resolved service from its caller. Both paths reject a null result with
 * NullPointerException.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISuggestionInteractor;
import com.velvevel.search.app.suggestions.network.ISuggestionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProvideInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISuggestionInteractor> {
  private final SuggestionModule module;

  /**
   * Only dereferenced inside get, so creating the factory leaves the service unrequested until the
   * first call.
   */
  private final Provider<ISuggestionService> suggestionServiceProvider;

  public SuggestionModule_ProvideInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SuggestionModule module,
      Provider<ISuggestionService> suggestionServiceProvider) {
    this.module = module;
    this.suggestionServiceProvider = suggestionServiceProvider;
  }

  /**
   * The service is obtained first, and a failure there stops the call before the module's method
   * runs.
   */
  @Override
  public ISuggestionInteractor get() {
    return Preconditions.checkNotNull(module.provideInteractor$JobSeeker_6_5_9_20210203082852_release(suggestionServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SuggestionModule_ProvideInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SuggestionModule module,
      Provider<ISuggestionService> suggestionServiceProvider) {
    return new SuggestionModule_ProvideInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory(module, suggestionServiceProvider);
  }

  public static ISuggestionInteractor proxyProvideInteractor$JobSeeker_6_5_9_20210203082852_release(
      SuggestionModule instance, ISuggestionService suggestionService) {
    return Preconditions.checkNotNull(instance.provideInteractor$JobSeeker_6_5_9_20210203082852_release(suggestionService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
