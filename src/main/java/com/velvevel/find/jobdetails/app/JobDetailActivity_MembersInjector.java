/*
 * Fills in the five dependency fields of a JobDetailActivity that already exists, taking each
 * value from its own Provider. The providers are handed over once, through the constructor or the
 * static create method, and kept in final fields. Each injectMembers call then writes settings,
 * experiments, the two view models and the event interactor straight into the activity's fields,
 * so those fields must be visible from this package.
 */
package com.velvevel.find.jobdetails.app;

import com.velvevel.events.IEventInteractor;
import com.velvevel.experiments.Experiments;
import com.velvevel.savedpostings.app.SavedPostingViewModel;
import com.velvevel.remoteconfig.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobDetailActivity_MembersInjector implements MembersInjector<JobDetailActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Experiments> experimentsProvider;

  private final Provider<SavedPostingViewModel> savedPostingViewModelProvider;

  private final Provider<JobDetailViewModel> jobDetailViewModelProvider;

  private final Provider<IEventInteractor> eventInteractorProvider;

  public JobDetailActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<Experiments> experimentsProvider,
      Provider<SavedPostingViewModel> savedPostingViewModelProvider,
      Provider<JobDetailViewModel> jobDetailViewModelProvider,
      Provider<IEventInteractor> eventInteractorProvider) {
    this.settingsProvider = settingsProvider;
    this.experimentsProvider = experimentsProvider;
    this.savedPostingViewModelProvider = savedPostingViewModelProvider;
    this.jobDetailViewModelProvider = jobDetailViewModelProvider;
    this.eventInteractorProvider = eventInteractorProvider;
  }

  /**
   * Static entry point that only calls the constructor with the same five providers in the same
   * order.
   */
  public static MembersInjector<JobDetailActivity> create(Provider<Settings> settingsProvider,
      Provider<Experiments> experimentsProvider,
      Provider<SavedPostingViewModel> savedPostingViewModelProvider,
      Provider<JobDetailViewModel> jobDetailViewModelProvider,
      Provider<IEventInteractor> eventInteractorProvider) {
    return new JobDetailActivity_MembersInjector(settingsProvider, experimentsProvider, savedPostingViewModelProvider, jobDetailViewModelProvider, eventInteractorProvider);
  }

  @Override
  public void injectMembers(JobDetailActivity instance) {
    // A null target is rejected with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every provider for each injection, so whether two activities share an
    // instance depends on each provider, not on this class.
    instance.settings = settingsProvider.get();
    instance.experiments = experimentsProvider.get();
    instance.savedPostingViewModel = savedPostingViewModelProvider.get();
    instance.jobDetailViewModel = jobDetailViewModelProvider.get();
    instance.eventInteractor = eventInteractorProvider.get();
  }
}
