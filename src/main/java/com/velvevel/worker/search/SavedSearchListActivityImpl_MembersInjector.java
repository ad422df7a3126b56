/*
 * Dagger MembersInjector for SavedSearchListActivityImpl that holds four providers and, on each
 * injectMembers call, hands them to the static inject helpers of RxLoginActivity_MembersInjector
 * and SavedSearchListActivity_MembersInjector. It writes no fields of its own, and each helper
 * receives the provider itself rather than a fetched value.
 */
package com.velvevel.worker.search;

import com.velvevel.search.app.RxLoginActivity_MembersInjector;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.search.app.suggestions.SavedSearchListActivity_MembersInjector;
import com.velvevel.search.app.suggestions.SavedSearchListPresenter;
import com.velvevel.search.app.suggestions.adapters.SavedSearchListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedSearchListActivityImpl_MembersInjector implements MembersInjector<SavedSearchListActivityImpl> {
  /**
   * Provider for the single String value, which goes to the RxLoginActivity helper rather than to
   * a saved-search list helper.
   */
  private final Provider<String> aUTHENTICATION_INTENTProvider;

  private final Provider<SavedSearchListAdapter> mAdapterProvider;

  private final Provider<SavedSearchListPresenter> mPresenterProvider;

  private final Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider;

  /**
   * Only stores the providers without calling them, so nothing is resolved until injectMembers
   * runs.
   */
  public SavedSearchListActivityImpl_MembersInjector(Provider<String> aUTHENTICATION_INTENTProvider, Provider<SavedSearchListAdapter> mAdapterProvider, Provider<SavedSearchListPresenter> mPresenterProvider, Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider) {  
    this.aUTHENTICATION_INTENTProvider = aUTHENTICATION_INTENTProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mSaveSearchDialogFragmentFactoryProvider = mSaveSearchDialogFragmentFactoryProvider;
  }

  /**
   * Static factory equal to the constructor; it forwards its arguments unchanged, so callers must
   * use the constructor's order.
   */
  public static MembersInjector<SavedSearchListActivityImpl> create(Provider<String> aUTHENTICATION_INTENTProvider, Provider<SavedSearchListAdapter> mAdapterProvider, Provider<SavedSearchListPresenter> mPresenterProvider, Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider) {  
    return new SavedSearchListActivityImpl_MembersInjector(aUTHENTICATION_INTENTProvider, mAdapterProvider, mPresenterProvider, mSaveSearchDialogFragmentFactoryProvider);
  }

  @Override
  public void injectMembers(SavedSearchListActivityImpl instance) {
    // A null target fails fast, before any helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The RxLoginActivity injection runs first, then the three saved-search list fields in
    // adapter, presenter, factory order.
    RxLoginActivity_MembersInjector.injectAUTHENTICATION_INTENT(instance, aUTHENTICATION_INTENTProvider);
    SavedSearchListActivity_MembersInjector.injectMAdapter(instance, mAdapterProvider);
    SavedSearchListActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    SavedSearchListActivity_MembersInjector.injectMSaveSearchDialogFragmentFactory(instance, mSaveSearchDialogFragmentFactoryProvider);
  }
}
