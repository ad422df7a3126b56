/*
 * Supplies the search results presenter through Dagger. get() pulls one value from each of eight
 * providers and passes them, in a fixed order, to the module's presenter method. Each get() call
 * repeats every lookup, so whether the view, router and interactors are shared between calls
 * depends on how each provider is scoped. The constructor and create() only store references, and
 * no dependency is resolved until get() runs.
 */
package com.velvevel.search.di.modules;

import com.velvevel.app.IPresenter;
import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.search.app.index.SearchAppIndexerInteractor;
import com.velvevel.search.app.results.IResultsInteractor;
import com.velvevel.search.app.results.IResultsRouter;
import com.velvevel.search.app.results.IResultsView;
import com.velvevel.search.app.saved.ISaveSearchInteractor;
import com.velvevel.session.ISessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsModule_ProvideResultsPresenter$JobSeeker_releaseFactory implements Factory<IPresenter> {
  /**
   * Module whose provideResultsPresenter$JobSeeker_release method builds the presenter. It is held
   * here and called on each get(), not at construction.
   */
  private final ResultsModule module;

  private final Provider<IResultsView> viewProvider;

  private final Provider<IResultsRouter> routerProvider;

  private final Provider<IResultsInteractor> interactorProvider;

  private final Provider<ISaveSearchInteractor> saveSearchInteractorProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<IEventInteractor> eventInteractorProvider;

  private final Provider<ISessionInteractor> sessionInteractorProvider;

  private final Provider<SearchAppIndexerInteractor> searchAppIndexerInteractorProvider;

  /**
   * The providers are stored unread, so building this factory never triggers their work. A
   * provider that fails only surfaces when get() is called.
   */
  public ResultsModule_ProvideResultsPresenter$JobSeeker_releaseFactory(ResultsModule module,
      Provider<IResultsView> viewProvider, Provider<IResultsRouter> routerProvider,
      Provider<IResultsInteractor> interactorProvider,
      Provider<ISaveSearchInteractor> saveSearchInteractorProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<IEventInteractor> eventInteractorProvider,
      Provider<ISessionInteractor> sessionInteractorProvider,
      Provider<SearchAppIndexerInteractor> searchAppIndexerInteractorProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.saveSearchInteractorProvider = saveSearchInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.searchAppIndexerInteractorProvider = searchAppIndexerInteractorProvider;
  }

  @Override
  public IPresenter get() {
    // Java evaluates the arguments left to right, so the providers' get() calls, and any side
    // effects they have, run in the order listed. If the module returns null, checkNotNull throws
    // a NullPointerException with the message below rather than handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideResultsPresenter$JobSeeker_release(
            viewProvider.get(), 
            routerProvider.get(), 
            interactorProvider.get(), 
            saveSearchInteractorProvider.get(), 
            userInteractorProvider.get(), 
            eventInteractorProvider.get(), 
            sessionInteractorProvider.get(), 
            searchAppIndexerInteractorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that takes the same nine arguments as the constructor, in the same order.
   * It returns the factory typed only as Factory<IPresenter>.
   */
  public static Factory<IPresenter> create(ResultsModule module,
      Provider<IResultsView> viewProvider, Provider<IResultsRouter> routerProvider,
      Provider<IResultsInteractor> interactorProvider,
      Provider<ISaveSearchInteractor> saveSearchInteractorProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<IEventInteractor> eventInteractorProvider,
      Provider<ISessionInteractor> sessionInteractorProvider,
      Provider<SearchAppIndexerInteractor> searchAppIndexerInteractorProvider) {
    return new ResultsModule_ProvideResultsPresenter$JobSeeker_releaseFactory(module, viewProvider, routerProvider, interactorProvider, saveSearchInteractorProvider, userInteractorProvider, eventInteractorProvider, sessionInteractorProvider, searchAppIndexerInteractorProvider);
  }
}
