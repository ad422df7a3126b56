package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISearchHistoryListInteractor;
import com.velvevel.search.app.suggestions.data.ISearchHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ISearchHistoryListInteractor wrapping whichever ISearchHistoryService the graph
 * resolves.
 */
public final class SearchHistoryListModule_ProvideInteractorFactory implements Factory<ISearchHistoryListInteractor> {
  private final SearchHistoryListModule module;

  private final Provider<ISearchHistoryService> serviceProvider;

  public SearchHistoryListModule_ProvideInteractorFactory(SearchHistoryListModule module, Provider<ISearchHistoryService> serviceProvider) {  
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override 
  public ISearchHistoryListInteractor get() {  
    // The service provider is read on each call, so every interactor gets whatever that binding
    // yields at the time. A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideInteractor(serviceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISearchHistoryListInteractor> create(SearchHistoryListModule module, Provider<ISearchHistoryService> serviceProvider) {  
    return new SearchHistoryListModule_ProvideInteractorFactory(module, serviceProvider);
  }

  /** Proxies {@link SearchHistoryListModule#provideInteractor(ISearchHistoryService)}. */
  public static ISearchHistoryListInteractor proxyProvideInteractor(SearchHistoryListModule instance, ISearchHistoryService service) {  
    // Calls the module directly, with no null check.
    return instance.provideInteractor(service);
  }
}
