/*
 * Supplies the history list router by asking the module for it; the shown module returns the
 * activity it was built with, so every get() yields that same object, checked for null first.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.ISearchHistoryListRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchHistoryListModule_ProvideRouterFactory implements Factory<ISearchHistoryListRouter> {
  private final SearchHistoryListModule module;

  public SearchHistoryListModule_ProvideRouterFactory(SearchHistoryListModule module) {  
    this.module = module;
  }

  @Override 
  public ISearchHistoryListRouter get() {  
    return Preconditions.checkNotNull(
        module.provideRouter(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISearchHistoryListRouter> create(SearchHistoryListModule module) {  
    return new SearchHistoryListModule_ProvideRouterFactory(module);
  }

  /** Proxies {@link SearchHistoryListModule#provideRouter()}. */
  public static ISearchHistoryListRouter proxyProvideRouter(SearchHistoryListModule instance) {  
    // Direct call to the module with no null check.
    return instance.provideRouter();
  }
}
