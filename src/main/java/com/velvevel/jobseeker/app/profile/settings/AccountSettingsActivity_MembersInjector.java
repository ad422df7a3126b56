/*
 * Gives an AccountSettingsActivity its Experiments through a Dagger Provider. The provider is
 * stored at construction. injectMembers then assigns the provider's result after a null check, and
 * the static injectMExperiments makes the same assignment for a caller that supplies its own
 * provider.
 */
package com.velvevel.jobseeker.app.profile.settings;

import com.velvevel.experiments.Experiments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsActivity_MembersInjector implements MembersInjector<AccountSettingsActivity> {
  private final Provider<Experiments> mExperimentsProvider;

  public AccountSettingsActivity_MembersInjector(Provider<Experiments> mExperimentsProvider) {
    this.mExperimentsProvider = mExperimentsProvider;
  }

  public static MembersInjector<AccountSettingsActivity> create(Provider<Experiments> mExperimentsProvider) {
    return new AccountSettingsActivity_MembersInjector(mExperimentsProvider);
  }

  @Override
  public void injectMembers(AccountSettingsActivity instance) {
    // A null target gets an explicit message instead of a bare failure on the assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mExperiments = mExperimentsProvider.get();
  }

  /**
   * This form skips the null guard that injectMembers applies, so the caller must pass a non-null
   * instance.
   */
  public static void injectMExperiments(AccountSettingsActivity instance,
      Provider<Experiments> mExperimentsProvider) {
    instance.mExperiments = mExperimentsProvider.get();
  }
}
