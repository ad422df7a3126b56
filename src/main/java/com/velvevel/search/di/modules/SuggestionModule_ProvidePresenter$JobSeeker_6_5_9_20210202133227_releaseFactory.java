/*
 * Supplies the suggestion screen presenter, typed as IPresenter, for dependency injection. The
 * module's providePresenter method assembles it from five dependencies: view, suggestion
 * interactor, router, location interactor and save-search interactor. The instance form keeps a
 * provider for each and resolves all five on every get before delegating. The static proxy accepts
 * the five objects already resolved. Both paths throw NullPointerException if the module returns
 * null.
 */
package com.velvevel.search.di.modules;

import com.velvevel.app.IPresenter;
import com.velvevel.location.LocationInteractor;
import com.velvevel.search.app.saved.ISaveSearchInteractor;
import com.velvevel.search.app.suggestions.ISuggestionInteractor;
import com.velvevel.search.app.suggestions.ISuggestionRouter;
import com.velvevel.search.app.suggestions.ISuggestionView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProvidePresenter$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<IPresenter> {
  private final SuggestionModule module;

  /**
   * Each provider field is read only inside get, so creating this factory does not create any of
   * the dependencies.
   */
  private final Provider<ISuggestionView> viewProvider;

  private final Provider<ISuggestionInteractor> interactorProvider;

  private final Provider<ISuggestionRouter> routerProvider;

  private final Provider<LocationInteractor> locationInteractorProvider;

  private final Provider<ISaveSearchInteractor> saveSearchInteractorProvider;

  public SuggestionModule_ProvidePresenter$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SuggestionModule module,
      Provider<ISuggestionView> viewProvider,
      Provider<ISuggestionInteractor> interactorProvider,
      Provider<ISuggestionRouter> routerProvider,
      Provider<LocationInteractor> locationInteractorProvider,
      Provider<ISaveSearchInteractor> saveSearchInteractorProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.locationInteractorProvider = locationInteractorProvider;
    this.saveSearchInteractorProvider = saveSearchInteractorProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the view is resolved first and the save-search
   * interactor last. If one provider throws, the ones after it and the module are not called.
   */
  @Override
  public IPresenter get() {
    return Preconditions.checkNotNull(module.providePresenter$JobSeeker_6_5_9_20210202133227_release(viewProvider.get(), interactorProvider.get(), routerProvider.get(), locationInteractorProvider.get(), saveSearchInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the providers without calling them, so a null provider fails only when get dereferences
   * it.
   */
  public static SuggestionModule_ProvidePresenter$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SuggestionModule module,
      Provider<ISuggestionView> viewProvider,
      Provider<ISuggestionInteractor> interactorProvider,
      Provider<ISuggestionRouter> routerProvider,
      Provider<LocationInteractor> locationInteractorProvider,
      Provider<ISaveSearchInteractor> saveSearchInteractorProvider) {
    return new SuggestionModule_ProvidePresenter$JobSeeker_6_5_9_20210202133227_releaseFactory(module, viewProvider, interactorProvider, routerProvider, locationInteractorProvider, saveSearchInteractorProvider);
  }

  /**
   * Here the caller has already resolved every dependency, so no provider is consulted and no new
   * instances are requested before the module runs.
   */
  public static IPresenter proxyProvidePresenter$JobSeeker_6_5_9_20210202133227_release(
      SuggestionModule instance, ISuggestionView view, ISuggestionInteractor interactor,
      ISuggestionRouter router, LocationInteractor locationInteractor,
      ISaveSearchInteractor searchInteractor) {
    return Preconditions.checkNotNull(instance.providePresenter$JobSeeker_6_5_9_20210202133227_release(view, interactor, router, locationInteractor, searchInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
