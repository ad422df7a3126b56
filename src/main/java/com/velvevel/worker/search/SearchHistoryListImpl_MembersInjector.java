/*
 * Dagger MembersInjector for SearchHistoryListImpl that keeps an adapter provider and a presenter
 * provider and passes both to static helpers on SearchHistoryListActivity_MembersInjector when
 * injecting.
 */
package com.velvevel.worker.search;

import com.velvevel.search.app.suggestions.SearchHistoryListActivity_MembersInjector;
import com.velvevel.search.app.suggestions.SearchHistoryListPresenter;
import com.velvevel.search.app.suggestions.adapters.SearchHistoryListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchHistoryListImpl_MembersInjector implements MembersInjector<SearchHistoryListImpl> {
  private final Provider<SearchHistoryListAdapter> mAdapterProvider;

  private final Provider<SearchHistoryListPresenter> mPresenterProvider;

  /**
   * Only stores the providers; no get() happens here, so construction resolves no dependencies.
   */
  public SearchHistoryListImpl_MembersInjector(Provider<SearchHistoryListAdapter> mAdapterProvider, Provider<SearchHistoryListPresenter> mPresenterProvider) {  
    this.mAdapterProvider = mAdapterProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchHistoryListImpl> create(Provider<SearchHistoryListAdapter> mAdapterProvider, Provider<SearchHistoryListPresenter> mPresenterProvider) {  
    return new SearchHistoryListImpl_MembersInjector(mAdapterProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchHistoryListImpl instance) {
    // A null target throws NullPointerException before either helper runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The adapter is injected before the presenter, and each helper receives the provider, not a
    // resolved value.
    SearchHistoryListActivity_MembersInjector.injectMAdapter(instance, mAdapterProvider);
    SearchHistoryListActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
