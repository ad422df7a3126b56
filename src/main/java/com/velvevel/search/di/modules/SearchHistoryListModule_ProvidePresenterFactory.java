/*
 * Supplies a SearchHistoryListPresenter by collecting six collaborators from their providers,
 * namely view, interactor, router, user interactor, event interactor and session interactor, and
 * passing them to the history list module's providePresenter. Each get() resolves all six
 * providers again and asks the module for a presenter; the shown module constructs a new one each
 * time, so two calls yield two presenter objects. The result is checked for null before it is
 * returned.
 */
package com.velvevel.search.di.modules;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.search.app.suggestions.ISearchHistoryListInteractor;
import com.velvevel.search.app.suggestions.ISearchHistoryListRouter;
import com.velvevel.search.app.suggestions.ISearchHistoryListView;
import com.velvevel.search.app.suggestions.SearchHistoryListPresenter;
import com.velvevel.session.ISessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchHistoryListModule_ProvidePresenterFactory implements Factory<SearchHistoryListPresenter> {
  private final SearchHistoryListModule module;

  private final Provider<ISearchHistoryListView> viewProvider;

  private final Provider<ISearchHistoryListInteractor> interactorProvider;

  private final Provider<ISearchHistoryListRouter> routerProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<IEventInteractor> eventInteractorProvider;

  private final Provider<ISessionInteractor> sessionInteractorProvider;

  /**
   * Providers are stored under names matching the module method's parameters, and get() passes
   * them positionally in this same order.
   */
  public SearchHistoryListModule_ProvidePresenterFactory(SearchHistoryListModule module, Provider<ISearchHistoryListView> viewProvider, Provider<ISearchHistoryListInteractor> interactorProvider, Provider<ISearchHistoryListRouter> routerProvider, Provider<IUserInteractor> userInteractorProvider, Provider<IEventInteractor> eventInteractorProvider, Provider<ISessionInteractor> sessionInteractorProvider) {  
    this.module = module;
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override 
  public SearchHistoryListPresenter get() {  
    // Providers are called left to right in argument order; a null presenter from the module makes
    // checkNotNull throw instead of passing null on.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), interactorProvider.get(), routerProvider.get(), userInteractorProvider.get(), eventInteractorProvider.get(), sessionInteractorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, taking the same seven arguments in the same order.
   */
  public static Factory<SearchHistoryListPresenter> create(SearchHistoryListModule module, Provider<ISearchHistoryListView> viewProvider, Provider<ISearchHistoryListInteractor> interactorProvider, Provider<ISearchHistoryListRouter> routerProvider, Provider<IUserInteractor> userInteractorProvider, Provider<IEventInteractor> eventInteractorProvider, Provider<ISessionInteractor> sessionInteractorProvider) {  
    return new SearchHistoryListModule_ProvidePresenterFactory(module, viewProvider, interactorProvider, routerProvider, userInteractorProvider, eventInteractorProvider, sessionInteractorProvider);
  }

  /** Proxies {@link SearchHistoryListModule#providePresenter(ISearchHistoryListView, ISearchHistoryListInteractor, ISearchHistoryListRouter, IUserInteractor, IEventInteractor, ISessionInteractor)}. */
  public static SearchHistoryListPresenter proxyProvidePresenter(SearchHistoryListModule instance, ISearchHistoryListView view, ISearchHistoryListInteractor interactor, ISearchHistoryListRouter router, IUserInteractor userInteractor, IEventInteractor eventInteractor, ISessionInteractor sessionInteractor) {  
    // Builds a presenter from ready arguments, with no provider reads and no null check.
    return instance.providePresenter(view, interactor, router, userInteractor, eventInteractor, sessionInteractor);
  }
}
