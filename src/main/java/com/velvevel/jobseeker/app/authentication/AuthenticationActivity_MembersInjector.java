/*
 * Gives an AuthenticationActivity its Experiments under Dagger's MembersInjector contract. The
 * provider is stored when the injector is built and is read on every injectMembers call.
 */
package com.velvevel.jobseeker.app.authentication;

import com.velvevel.experiments.Experiments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationActivity_MembersInjector implements MembersInjector<AuthenticationActivity> {
  private final Provider<Experiments> mExperimentsProvider;

  public AuthenticationActivity_MembersInjector(Provider<Experiments> mExperimentsProvider) {
    this.mExperimentsProvider = mExperimentsProvider;
  }

  public static MembersInjector<AuthenticationActivity> create(Provider<Experiments> mExperimentsProvider) {
    return new AuthenticationActivity_MembersInjector(mExperimentsProvider);
  }

  @Override
  public void injectMembers(AuthenticationActivity instance) {
    if (instance == null) {
      // A null activity fails here with a descriptive message rather than at the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reusing this injector on several activities calls get() once for each.
    instance.mExperiments = mExperimentsProvider.get();
  }
}
