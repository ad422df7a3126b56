/*
 * Builds a SavedSearchListPresenter for Dagger from three dependencies: the list view, the
 * save-search interactor and the router. It resolves each from its provider and passes them to a
 * SavedSearchListModule method. The module and providers are fixed at construction. Each get call
 * resolves all three again and calls the module again, so nothing is cached here.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchInteractor;
import com.velvevel.search.app.suggestions.ISavedSearchListRouter;
import com.velvevel.search.app.suggestions.ISavedSearchListView;
import com.velvevel.search.app.suggestions.SavedSearchListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SavedSearchListModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<SavedSearchListPresenter> {
  private final SavedSearchListModule module;

  private final Provider<ISavedSearchListView> viewProvider;

  private final Provider<ISaveSearchInteractor> saveSearchInteractorProvider;

  private final Provider<ISavedSearchListRouter> routerProvider;

  public SavedSearchListModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SavedSearchListModule module, Provider<ISavedSearchListView> viewProvider,
      Provider<ISaveSearchInteractor> saveSearchInteractorProvider,
      Provider<ISavedSearchListRouter> routerProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.saveSearchInteractorProvider = saveSearchInteractorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public SavedSearchListPresenter get() {
    // Java evaluates arguments left to right, so the view provider is asked first, then the
    // interactor, then the router, all before the module runs. A null presenter makes checkNotNull
    // throw a NullPointerException with this message.
    return Preconditions.checkNotNull(module.providePresenter$JobSeeker_6_5_9_20210203082852_release(viewProvider.get(), saveSearchInteractorProvider.get(), routerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SavedSearchListModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SavedSearchListModule module, Provider<ISavedSearchListView> viewProvider,
      Provider<ISaveSearchInteractor> saveSearchInteractorProvider,
      Provider<ISavedSearchListRouter> routerProvider) {
    return new SavedSearchListModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory(module, viewProvider, saveSearchInteractorProvider, routerProvider);
  }

  /**
   * Static form for callers that already hold a resolved view, interactor and router. No provider
   * is touched, but the null check still applies.
   */
  public static SavedSearchListPresenter proxyProvidePresenter$JobSeeker_6_5_9_20210203082852_release(
      SavedSearchListModule instance, ISavedSearchListView view,
      ISaveSearchInteractor saveSearchInteractor, ISavedSearchListRouter router) {
    return Preconditions.checkNotNull(instance.providePresenter$JobSeeker_6_5_9_20210203082852_release(view, saveSearchInteractor, router), "Cannot return null from a non-@Nullable @Provides method");
  }
}
