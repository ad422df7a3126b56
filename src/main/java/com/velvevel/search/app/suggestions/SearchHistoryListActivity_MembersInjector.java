/*
 * Fills the adapter and presenter fields of a SearchHistoryListActivity from two providers.
 * injectMembers sets both fields together, and the static helpers set one field each.
 */
package com.velvevel.search.app.suggestions;

import com.velvevel.search.app.suggestions.adapters.SearchHistoryListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchHistoryListActivity_MembersInjector
    implements MembersInjector<SearchHistoryListActivity> {
  private final Provider<SearchHistoryListAdapter> mAdapterProvider;

  private final Provider<SearchHistoryListPresenter> mPresenterProvider;

  public SearchHistoryListActivity_MembersInjector(
      Provider<SearchHistoryListAdapter> mAdapterProvider,
      Provider<SearchHistoryListPresenter> mPresenterProvider) {
    this.mAdapterProvider = mAdapterProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchHistoryListActivity> create(
      Provider<SearchHistoryListAdapter> mAdapterProvider,
      Provider<SearchHistoryListPresenter> mPresenterProvider) {
    return new SearchHistoryListActivity_MembersInjector(mAdapterProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchHistoryListActivity instance) {
    // A null activity is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The adapter is set before the presenter. Each call asks the providers again, so whether the
    // same instances come back depends on how those providers are scoped.
    instance.mAdapter = mAdapterProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Sets only the adapter field, for callers that need just that dependency. Unlike injectMembers,
   * this helper and injectMPresenter do not check the instance for null first.
   */
  public static void injectMAdapter(
      SearchHistoryListActivity instance, Provider<SearchHistoryListAdapter> mAdapterProvider) {
    instance.mAdapter = mAdapterProvider.get();
  }

  public static void injectMPresenter(
      SearchHistoryListActivity instance, Provider<SearchHistoryListPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
