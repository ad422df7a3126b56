/*
 * Fills the three injected fields of a SavedSearchListActivity from Dagger providers. The
 * constructor or create keeps one provider per field. Each injectMembers call then pulls one value
 * from each provider, in the order adapter, presenter, dialog-fragment factory, and writes it
 * straight into the activity. The static inject methods each do a single assignment and can also
 * be called on their own.
 */
package com.velvevel.search.app.suggestions;

import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.search.app.suggestions.adapters.SavedSearchListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * {@link MembersInjector} for the {@link SavedSearchListActivity}
 */
public final class SavedSearchListActivity_MembersInjector implements MembersInjector<SavedSearchListActivity> {
	private final Provider<SavedSearchListAdapter> mAdapterProvider;
	private final Provider<SavedSearchListPresenter> mPresenterProvider;
	private final Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider;

	public SavedSearchListActivity_MembersInjector(Provider<SavedSearchListAdapter> mAdapterProvider, Provider<SavedSearchListPresenter> mPresenterProvider, Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider) {
		this.mAdapterProvider = mAdapterProvider;
		this.mPresenterProvider = mPresenterProvider;
		this.mSaveSearchDialogFragmentFactoryProvider = mSaveSearchDialogFragmentFactoryProvider;
	}

	/**
	 * Static factory with the same effect as the constructor, returned as the MembersInjector
	 * interface so callers need not name this class.
	 */
	public static MembersInjector<SavedSearchListActivity> create(Provider<SavedSearchListAdapter> mAdapterProvider, Provider<SavedSearchListPresenter> mPresenterProvider, Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider) {

		return new SavedSearchListActivity_MembersInjector(mAdapterProvider, mPresenterProvider, mSaveSearchDialogFragmentFactoryProvider);
	}

	@Override
	public void injectMembers(SavedSearchListActivity instance) {
		// get() runs on every injection, so whether the activity receives a shared or a new object
		// depends on each provider's scope, not on this class.
		injectMAdapter(instance, mAdapterProvider.get());
		injectMPresenter(instance, mPresenterProvider.get());
		injectMSaveSearchDialogFragmentFactory(instance, mSaveSearchDialogFragmentFactoryProvider.get());
	}

	public static void injectMAdapter(SavedSearchListActivity instance, SavedSearchListAdapter mAdapter) {
		instance.mAdapter = mAdapter;
	}

	public static void injectMPresenter(SavedSearchListActivity instance, SavedSearchListPresenter mPresenter) {
		instance.mPresenter = mPresenter;
	}

	public static void injectMSaveSearchDialogFragmentFactory(SavedSearchListActivity instance, ISaveSearchDialogFragmentFactory mSaveSearchDialogFragmentFactory) {
		instance.mSaveSearchDialogFragmentFactory = mSaveSearchDialogFragmentFactory;
	}
}
