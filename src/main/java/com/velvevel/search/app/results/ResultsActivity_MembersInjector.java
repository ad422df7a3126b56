/*
 * Fills every injectable field of a ResultsActivity: six String keys and intent values, two
 * adapters, a presenter typed as IPresenter, the save-search dialog factory, experiments, the
 * location interactor, the saved-posting view model and settings. injectMembers writes all of them
 * in one pass and hands the inherited AUTHENTICATION_INTENT to RxLoginActivity's injector. Each
 * static inject helper writes just one field. The argument order of the constructor and create()
 * must match the fields, because six parameters share the type Provider<String>, so a swap would
 * compile yet store a wrong string.
 */
package com.velvevel.search.app.results;

import com.velvevel.app.IPresenter;
import com.velvevel.experiments.Experiments;
import com.velvevel.location.LocationInteractor;
import com.velvevel.savedpostings.app.SavedPostingViewModel;
import com.velvevel.search.app.RxLoginActivity_MembersInjector;
import com.velvevel.search.app.results.adapters.PostingAdapter;
import com.velvevel.search.app.results.adapters.SortByAdapter;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.remoteconfig.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultsActivity_MembersInjector implements MembersInjector<ResultsActivity> {
  /**
   * This and the next five providers all have type Provider<String>, so only their position in the
   * parameter list tells them apart.
   */
  private final Provider<String> authenticationIntentProvider;

  private final Provider<String> suggestionIntentProvider;

  private final Provider<String> payloadKeyProvider;

  private final Provider<String> positionKeyProvider;

  private final Provider<String> postingKeyProvider;

  private final Provider<String> uriKeyProvider;

  private final Provider<PostingAdapter> mPostingAdapterProvider;

  private final Provider<SortByAdapter> mSortByAdapterProvider;

  private final Provider<IPresenter> mResultsPresenterProvider;

  private final Provider<ISaveSearchDialogFragmentFactory> mSaveSearchFragmentFactoryProvider;

  private final Provider<Experiments> mExperimentsProvider;

  private final Provider<LocationInteractor> locationInteractorProvider;

  private final Provider<SavedPostingViewModel> mSavedPostingViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  /**
   * Stores the fourteen providers without null checks; a null provider fails only when
   * injectMembers calls get on it.
   */
  public ResultsActivity_MembersInjector(
      Provider<String> authenticationIntentProvider,
      Provider<String> suggestionIntentProvider,
      Provider<String> payloadKeyProvider,
      Provider<String> positionKeyProvider,
      Provider<String> postingKeyProvider,
      Provider<String> uriKeyProvider,
      Provider<PostingAdapter> mPostingAdapterProvider,
      Provider<SortByAdapter> mSortByAdapterProvider,
      Provider<IPresenter> mResultsPresenterProvider,
      Provider<ISaveSearchDialogFragmentFactory> mSaveSearchFragmentFactoryProvider,
      Provider<Experiments> mExperimentsProvider,
      Provider<LocationInteractor> locationInteractorProvider,
      Provider<SavedPostingViewModel> mSavedPostingViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.authenticationIntentProvider = authenticationIntentProvider;
    this.suggestionIntentProvider = suggestionIntentProvider;
    this.payloadKeyProvider = payloadKeyProvider;
    this.positionKeyProvider = positionKeyProvider;
    this.postingKeyProvider = postingKeyProvider;
    this.uriKeyProvider = uriKeyProvider;
    this.mPostingAdapterProvider = mPostingAdapterProvider;
    this.mSortByAdapterProvider = mSortByAdapterProvider;
    this.mResultsPresenterProvider = mResultsPresenterProvider;
    this.mSaveSearchFragmentFactoryProvider = mSaveSearchFragmentFactoryProvider;
    this.mExperimentsProvider = mExperimentsProvider;
    this.locationInteractorProvider = locationInteractorProvider;
    this.mSavedPostingViewModelProvider = mSavedPostingViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Static counterpart of the constructor with the same parameter order, matching the create calls
   * a component makes in initialize.
   */
  public static MembersInjector<ResultsActivity> create(
      Provider<String> authenticationIntentProvider,
      Provider<String> suggestionIntentProvider,
      Provider<String> payloadKeyProvider,
      Provider<String> positionKeyProvider,
      Provider<String> postingKeyProvider,
      Provider<String> uriKeyProvider,
      Provider<PostingAdapter> mPostingAdapterProvider,
      Provider<SortByAdapter> mSortByAdapterProvider,
      Provider<IPresenter> mResultsPresenterProvider,
      Provider<ISaveSearchDialogFragmentFactory> mSaveSearchFragmentFactoryProvider,
      Provider<Experiments> mExperimentsProvider,
      Provider<LocationInteractor> locationInteractorProvider,
      Provider<SavedPostingViewModel> mSavedPostingViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new ResultsActivity_MembersInjector(
        authenticationIntentProvider,
        suggestionIntentProvider,
        payloadKeyProvider,
        positionKeyProvider,
        postingKeyProvider,
        uriKeyProvider,
        mPostingAdapterProvider,
        mSortByAdapterProvider,
        mResultsPresenterProvider,
        mSaveSearchFragmentFactoryProvider,
        mExperimentsProvider,
        locationInteractorProvider,
        mSavedPostingViewModelProvider,
        mSettingsProvider);
  }

  @Override
  public void injectMembers(ResultsActivity instance) {
    // Checked first, so a null activity fails before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited field goes through RxLoginActivity's helper, so both injectors share the
    // single write to AUTHENTICATION_INTENT.
    RxLoginActivity_MembersInjector.injectAUTHENTICATION_INTENT(
        instance, authenticationIntentProvider);
    // Each provider's get() runs exactly once per injection, in this order. With unscoped
    // providers, a repeated injection may therefore replace every field with new instances.
    instance.SUGGESTION_INTENT = suggestionIntentProvider.get();
    instance.PAYLOAD_KEY = payloadKeyProvider.get();
    instance.POSITION_KEY = positionKeyProvider.get();
    instance.POSTING_KEY = postingKeyProvider.get();
    instance.URI_KEY = uriKeyProvider.get();
    // The adapters, the presenter and the other objects are fetched only after all six string
    // fields are set.
    instance.mPostingAdapter = mPostingAdapterProvider.get();
    instance.mSortByAdapter = mSortByAdapterProvider.get();
    // Typed as IPresenter, so the activity can reach only the IPresenter methods of whatever
    // object the provider returns.
    instance.mResultsPresenter = mResultsPresenterProvider.get();
    instance.mSaveSearchFragmentFactory = mSaveSearchFragmentFactoryProvider.get();
    instance.mExperiments = mExperimentsProvider.get();
    instance.locationInteractor = locationInteractorProvider.get();
    instance.mSavedPostingViewModel = mSavedPostingViewModelProvider.get();
    instance.mSettings = mSettingsProvider.get();
  }

  /**
   * Like each helper below, this writes one field, leaves the rest untouched, calls get() once and
   * does not check instance for null.
   */
  public static void injectSUGGESTION_INTENT(
      ResultsActivity instance, Provider<String> SUGGESTION_INTENTProvider) {
    instance.SUGGESTION_INTENT = SUGGESTION_INTENTProvider.get();
  }

  public static void injectPAYLOAD_KEY(
      ResultsActivity instance, Provider<String> PAYLOAD_KEYProvider) {
    instance.PAYLOAD_KEY = PAYLOAD_KEYProvider.get();
  }

  public static void injectPOSITION_KEY(
      ResultsActivity instance, Provider<String> POSITION_KEYProvider) {
    instance.POSITION_KEY = POSITION_KEYProvider.get();
  }

  public static void injectPOSTING_KEY(
      ResultsActivity instance, Provider<String> POSTING_KEYProvider) {
    instance.POSTING_KEY = POSTING_KEYProvider.get();
  }

  public static void injectURI_KEY(ResultsActivity instance, Provider<String> URI_KEYProvider) {
    instance.URI_KEY = URI_KEYProvider.get();
  }

  /**
   * Replaces only the posting adapter, which is useful when a caller must inject that field on its
   * own.
   */
  public static void injectMPostingAdapter(
      ResultsActivity instance, Provider<PostingAdapter> mPostingAdapterProvider) {
    instance.mPostingAdapter = mPostingAdapterProvider.get();
  }

  public static void injectMSortByAdapter(
      ResultsActivity instance, Provider<SortByAdapter> mSortByAdapterProvider) {
    instance.mSortByAdapter = mSortByAdapterProvider.get();
  }

  /**
   * Assigns the presenter without calling any lifecycle method on it; the activity remains
   * responsible for driving its callbacks.
   */
  public static void injectMResultsPresenter(
      ResultsActivity instance, Provider<IPresenter> mResultsPresenterProvider) {
    instance.mResultsPresenter = mResultsPresenterProvider.get();
  }

  public static void injectMSaveSearchFragmentFactory(
      ResultsActivity instance,
      Provider<ISaveSearchDialogFragmentFactory> mSaveSearchFragmentFactoryProvider) {
    instance.mSaveSearchFragmentFactory = mSaveSearchFragmentFactoryProvider.get();
  }

  public static void injectMExperiments(
      ResultsActivity instance, Provider<Experiments> mExperimentsProvider) {
    instance.mExperiments = mExperimentsProvider.get();
  }

  public static void injectLocationInteractor(
      ResultsActivity instance, Provider<LocationInteractor> locationInteractorProvider) {
    instance.locationInteractor = locationInteractorProvider.get();
  }

  /**
   * Writes only mSavedPostingViewModel, taking a fresh value from the given provider.
   */
  public static void injectMSavedPostingViewModel(
      ResultsActivity instance,
      Provider<SavedPostingViewModel> mSavedPostingViewModelProvider) {
    instance.mSavedPostingViewModel = mSavedPostingViewModelProvider.get();
  }

  /**
   * Last of the single-field helpers; it fetches Settings from the provider on each call and keeps
   * nothing in this class.
   */
  public static void injectMSettings(
      ResultsActivity instance, Provider<Settings> mSettingsProvider) {
    instance.mSettings = mSettingsProvider.get();
  }
}
