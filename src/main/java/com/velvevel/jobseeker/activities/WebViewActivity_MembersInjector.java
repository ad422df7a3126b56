/*
 * Fills the mExperiments field of a WebViewActivity from a Dagger Provider. The provider is stored
 * once at construction, through create or the constructor. injectMembers then sets the field from
 * it, and the static injectMExperiments does the same assignment for a caller that holds its own
 * provider.
 */
package com.velvevel.jobseeker.activities;

import com.velvevel.experiments.Experiments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<Experiments> mExperimentsProvider;

  public WebViewActivity_MembersInjector(Provider<Experiments> mExperimentsProvider) {
    this.mExperimentsProvider = mExperimentsProvider;
  }

  public static MembersInjector<WebViewActivity> create(Provider<Experiments> mExperimentsProvider) {
    return new WebViewActivity_MembersInjector(mExperimentsProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // The null target is rejected with a descriptive message before any field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether activities share one Experiments depends on the
    // provider's scope.
    instance.mExperiments = mExperimentsProvider.get();
  }

  public static void injectMExperiments(WebViewActivity instance,
      Provider<Experiments> mExperimentsProvider) {
    instance.mExperiments = mExperimentsProvider.get();
  }
}
