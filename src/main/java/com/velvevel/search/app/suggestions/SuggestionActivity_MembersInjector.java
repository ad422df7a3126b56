/*
 * Fills SuggestionActivity's adapter, presenter and save-search dialog factory fields from Dagger
 * providers. The providers are stored once at construction. Each injectMembers call takes one
 * value from each provider in a fixed order and assigns it directly. The presenter is typed only
 * as the IPresenter interface, so this class gives the activity no concrete presenter type.
 */
package com.velvevel.search.app.suggestions;

import com.velvevel.app.IPresenter;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.search.app.suggestions.adapters.SuggestionAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * {@link MembersInjector} for the {@link SuggestionActivity}
 */
public final class SuggestionActivity_MembersInjector implements MembersInjector<SuggestionActivity> {
	private final Provider<SuggestionAdapter> mAdapterProvider;
	private final Provider<IPresenter> mPresenterProvider;
	private final Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider;

	public SuggestionActivity_MembersInjector(Provider<SuggestionAdapter> mAdapterProvider, Provider<IPresenter> mPresenterProvider, Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider) {
		this.mAdapterProvider = mAdapterProvider;
		this.mPresenterProvider = mPresenterProvider;
		this.mSaveSearchDialogFragmentFactoryProvider = mSaveSearchDialogFragmentFactoryProvider;
	}

	/**
	 * Returns a new injector on each call; it has the same effect as the constructor but is typed
	 * as the MembersInjector interface.
	 */
	public static MembersInjector<SuggestionActivity> create(Provider<SuggestionAdapter> mAdapterProvider, Provider<IPresenter> mPresenterProvider, Provider<ISaveSearchDialogFragmentFactory> mSaveSearchDialogFragmentFactoryProvider) {

		return new SuggestionActivity_MembersInjector(mAdapterProvider, mPresenterProvider, mSaveSearchDialogFragmentFactoryProvider);
	}

	@Override
	public void injectMembers(SuggestionActivity instance) {
		// The order is adapter, presenter, factory, so a provider that throws leaves the fields
		// after it unassigned.
		injectSuggestionAdapter(instance, mAdapterProvider.get());
		injectPresenter(instance, mPresenterProvider.get());
		injectSaveSearchDialogFragmentFactory(instance, mSaveSearchDialogFragmentFactoryProvider.get());
	}

	/**
	 * These direct field writes compile because the fields are reachable from this package; the
	 * static setters let a single field be injected without going through the providers.
	 */
	public static void injectSuggestionAdapter(SuggestionActivity instance, SuggestionAdapter suggestionAdapter) {
		instance.suggestionAdapter = suggestionAdapter;
	}

	public static void injectPresenter(SuggestionActivity instance, IPresenter presenter) {
		instance.presenter = presenter;
	}

	public static void injectSaveSearchDialogFragmentFactory(SuggestionActivity instance, ISaveSearchDialogFragmentFactory saveSearchDialogFragmentFactory) {
		instance.saveSearchDialogFragmentFactory = saveSearchDialogFragmentFactory;
	}
}
