/*
 * Dagger MembersInjector for SearchResultsActivity that holds fourteen providers and, on
 * injectMembers, passes each one to a static inject helper: the aUTHENTICATION_INTENT provider
 * goes through RxLoginActivity_MembersInjector and the remaining thirteen through
 * ResultsActivity_MembersInjector. It writes no fields itself, so the target's state after
 * injection is whatever those helpers set from the providers they receive. Construction and create
 * only capture providers, so nothing is resolved until injectMembers runs.
 */
package com.velvevel.worker.search;

import com.velvevel.app.IPresenter;
import com.velvevel.experiments.Experiments;
import com.velvevel.location.LocationInteractor;
import com.velvevel.savedpostings.app.SavedPostingViewModel;
import com.velvevel.search.app.RxLoginActivity_MembersInjector;
import com.velvevel.search.app.results.ResultsActivity_MembersInjector;
import com.velvevel.search.app.results.adapters.PostingAdapter;
import com.velvevel.search.app.results.adapters.SortByAdapter;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.remoteconfig.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultsActivity_MembersInjector implements MembersInjector<SearchResultsActivity> {
  /**
   * First of six String providers; because they share one type, the compiler cannot catch two of
   * them swapped in a constructor or create call, so argument position alone ties each string to
   * its target.
   */
  private final Provider<String> aUTHENTICATION_INTENTProvider;

  private final Provider<String> sUGGESTION_INTENTProvider;

  private final Provider<String> pAYLOAD_KEYProvider;

  private final Provider<String> pOSITION_KEYProvider;

  private final Provider<String> pOSTING_KEYProvider;

  private final Provider<String> uRI_KEYProvider;

  private final Provider<PostingAdapter> mPostingAdapterProvider;

  private final Provider<SortByAdapter> mSortByAdapterProvider;

  /**
   * Typed as the general IPresenter interface, so whichever IPresenter binding the component
   * supplies is what reaches the results presenter helper.
   */
  private final Provider<IPresenter> mResultsPresenterProvider;

  private final Provider<ISaveSearchDialogFragmentFactory> mSaveSearchFragmentFactoryProvider;

  private final Provider<Experiments> mExperimentsProvider;

  private final Provider<LocationInteractor> locationInteractorProvider;

  private final Provider<SavedPostingViewModel> mSavedPostingViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  /**
   * Stores all fourteen providers in parameter order without calling any of them.
   */
  public SearchResultsActivity_MembersInjector(Provider<String> aUTHENTICATION_INTENTProvider, Provider<String> sUGGESTION_INTENTProvider, Provider<String> pAYLOAD_KEYProvider, Provider<String> pOSITION_KEYProvider, Provider<String> pOSTING_KEYProvider, Provider<String> uRI_KEYProvider, Provider<PostingAdapter> mPostingAdapterProvider, Provider<SortByAdapter> mSortByAdapterProvider, Provider<IPresenter> mResultsPresenterProvider, Provider<ISaveSearchDialogFragmentFactory> mSaveSearchFragmentFactoryProvider, Provider<Experiments> mExperimentsProvider, Provider<LocationInteractor> locationInteractorProvider, Provider<SavedPostingViewModel> mSavedPostingViewModelProvider, Provider<Settings> mSettingsProvider) {  
    this.aUTHENTICATION_INTENTProvider = aUTHENTICATION_INTENTProvider;
    this.sUGGESTION_INTENTProvider = sUGGESTION_INTENTProvider;
    this.pAYLOAD_KEYProvider = pAYLOAD_KEYProvider;
    this.pOSITION_KEYProvider = pOSITION_KEYProvider;
    this.pOSTING_KEYProvider = pOSTING_KEYProvider;
    this.uRI_KEYProvider = uRI_KEYProvider;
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
   * Static factory that forwards its fourteen arguments to the constructor in the same order;
   * callers must keep that order, since the six String providers are interchangeable by type.
   */
  public static MembersInjector<SearchResultsActivity> create(Provider<String> aUTHENTICATION_INTENTProvider, Provider<String> sUGGESTION_INTENTProvider, Provider<String> pAYLOAD_KEYProvider, Provider<String> pOSITION_KEYProvider, Provider<String> pOSTING_KEYProvider, Provider<String> uRI_KEYProvider, Provider<PostingAdapter> mPostingAdapterProvider, Provider<SortByAdapter> mSortByAdapterProvider, Provider<IPresenter> mResultsPresenterProvider, Provider<ISaveSearchDialogFragmentFactory> mSaveSearchFragmentFactoryProvider, Provider<Experiments> mExperimentsProvider, Provider<LocationInteractor> locationInteractorProvider, Provider<SavedPostingViewModel> mSavedPostingViewModelProvider, Provider<Settings> mSettingsProvider) {  
    return new SearchResultsActivity_MembersInjector(aUTHENTICATION_INTENTProvider, sUGGESTION_INTENTProvider, pAYLOAD_KEYProvider, pOSITION_KEYProvider, pOSTING_KEYProvider, uRI_KEYProvider, mPostingAdapterProvider, mSortByAdapterProvider, mResultsPresenterProvider, mSaveSearchFragmentFactoryProvider, mExperimentsProvider, locationInteractorProvider, mSavedPostingViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(SearchResultsActivity instance) {
    // A null target throws before any helper is invoked, so nothing is injected for a null call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The RxLoginActivity helper runs first, then the ResultsActivity helpers in field declaration
    // order; a helper that throws leaves the later ones unrun.
    RxLoginActivity_MembersInjector.injectAUTHENTICATION_INTENT(instance, aUTHENTICATION_INTENTProvider);
    ResultsActivity_MembersInjector.injectSUGGESTION_INTENT(instance, sUGGESTION_INTENTProvider);
    ResultsActivity_MembersInjector.injectPAYLOAD_KEY(instance, pAYLOAD_KEYProvider);
    ResultsActivity_MembersInjector.injectPOSITION_KEY(instance, pOSITION_KEYProvider);
    ResultsActivity_MembersInjector.injectPOSTING_KEY(instance, pOSTING_KEYProvider);
    ResultsActivity_MembersInjector.injectURI_KEY(instance, uRI_KEYProvider);
    // From here the helpers receive non-String providers: adapters, presenter, dialog factory,
    // experiments, location, saved-posting view model and settings.
    ResultsActivity_MembersInjector.injectMPostingAdapter(instance, mPostingAdapterProvider);
    ResultsActivity_MembersInjector.injectMSortByAdapter(instance, mSortByAdapterProvider);
    ResultsActivity_MembersInjector.injectMResultsPresenter(instance, mResultsPresenterProvider);
    ResultsActivity_MembersInjector.injectMSaveSearchFragmentFactory(instance, mSaveSearchFragmentFactoryProvider);
    ResultsActivity_MembersInjector.injectMExperiments(instance, mExperimentsProvider);
    ResultsActivity_MembersInjector.injectLocationInteractor(instance, locationInteractorProvider);
    ResultsActivity_MembersInjector.injectMSavedPostingViewModel(instance, mSavedPostingViewModelProvider);
    ResultsActivity_MembersInjector.injectMSettings(instance, mSettingsProvider);
  }
}
