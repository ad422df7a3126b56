/*
 * Fills the dependency fields of a MapActivity from five Provider objects held since construction.
 * injectMembers rejects a null target, then calls get() on each provider once, in a fixed order,
 * and assigns the saved-posting interactor, search service, saved-search service, delete-service
 * component name and experiments fields. Each static inject method sets just one of those fields
 * from a provider passed in. A caller can use them to fill fields one at a time without building
 * an injector.
 */
package com.velvevel.worker.search.map;

import android.content.ComponentName;

import com.velvevel.experiments.Experiments;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;
import com.velvevel.search.app.results.network.service.SearchService;
import com.velvevel.search.app.saved.network.service.SavedSearchService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The injector keeps no state beyond the five providers, so one instance can fill any number of
 * activities. Whether they share the same objects depends on each provider's scope.
 */
public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final Provider<ISavedPostingInteractor> mSavedPostingInteractorProvider;

  private final Provider<SearchService> mSearchServiceProvider;

  private final Provider<SavedSearchService> mSavedSearchServiceProvider;

  private final Provider<ComponentName> savedSearchDeleteServiceComponentProvider;

  private final Provider<Experiments> mExperimentsProvider;

  public MapActivity_MembersInjector(
      Provider<ISavedPostingInteractor> mSavedPostingInteractorProvider,
      Provider<SearchService> mSearchServiceProvider,
      Provider<SavedSearchService> mSavedSearchServiceProvider,
      Provider<ComponentName> savedSearchDeleteServiceComponentProvider,
      Provider<Experiments> mExperimentsProvider) {  
    this.mSavedPostingInteractorProvider = mSavedPostingInteractorProvider;
    this.mSearchServiceProvider = mSearchServiceProvider;
    this.mSavedSearchServiceProvider = mSavedSearchServiceProvider;
    this.savedSearchDeleteServiceComponentProvider = savedSearchDeleteServiceComponentProvider;
    this.mExperimentsProvider = mExperimentsProvider;
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface so callers depend
   * only on the contract.
   */
  public static MembersInjector<MapActivity> create(
      Provider<ISavedPostingInteractor> mSavedPostingInteractorProvider,
      Provider<SearchService> mSearchServiceProvider,
      Provider<SavedSearchService> mSavedSearchServiceProvider,
      Provider<ComponentName> savedSearchDeleteServiceComponentProvider,
      Provider<Experiments> mExperimentsProvider) {  
    return new MapActivity_MembersInjector(
        mSavedPostingInteractorProvider, 
        mSearchServiceProvider, 
        mSavedSearchServiceProvider, 
        savedSearchDeleteServiceComponentProvider, 
        mExperimentsProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    // The null check comes first, so no provider is asked for a value when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get() runs again on every injection, so a provider that builds new objects gives
    // each activity its own instance.
    instance.mSavedPostingInteractor = mSavedPostingInteractorProvider.get();
    instance.mSearchService = mSearchServiceProvider.get();
    instance.mSavedSearchService = mSavedSearchServiceProvider.get();
    instance.savedSearchDeleteServiceComponent = savedSearchDeleteServiceComponentProvider.get();
    instance.mExperiments = mExperimentsProvider.get();
  }

  /**
   * Sets one field only. Unlike injectMembers there is no null check, so a null instance fails at
   * the assignment after the provider has already been asked.
   */
  public static void injectMSavedPostingInteractor(
      MapActivity instance, Provider<ISavedPostingInteractor> mSavedPostingInteractorProvider) {
    instance.mSavedPostingInteractor = mSavedPostingInteractorProvider.get();
  }

  public static void injectMSearchService(
      MapActivity instance, Provider<SearchService> mSearchServiceProvider) {
    instance.mSearchService = mSearchServiceProvider.get();
  }

  public static void injectMSavedSearchService(
      MapActivity instance, Provider<SavedSearchService> mSavedSearchServiceProvider) {
    instance.mSavedSearchService = mSavedSearchServiceProvider.get();
  }

  public static void injectSavedSearchDeleteServiceComponent(
      MapActivity instance, Provider<ComponentName> savedSearchDeleteServiceComponentProvider) {
    instance.savedSearchDeleteServiceComponent = savedSearchDeleteServiceComponentProvider.get();
  }

  public static void injectMExperiments(
      MapActivity instance, Provider<Experiments> mExperimentsProvider) {
    instance.mExperiments = mExperimentsProvider.get();
  }
}
