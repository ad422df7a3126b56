/*
 * Gives an AuthenticationDialogActivity its IPreferences under Dagger's MembersInjector contract.
 * The provider is kept from construction and read once per injectMembers call.
 */
package com.velvevel.jobseeker.app;

import com.velvevel.user.IPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationDialogActivity_MembersInjector implements MembersInjector<AuthenticationDialogActivity> {
  private final Provider<IPreferences> preferencesProvider;

  public AuthenticationDialogActivity_MembersInjector(Provider<IPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AuthenticationDialogActivity> create(Provider<IPreferences> preferencesProvider) {
    return new AuthenticationDialogActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(AuthenticationDialogActivity instance) {
    // The null check gives a clear NullPointerException message instead of failing on the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so repeated calls may assign different instances.
    instance.preferences = preferencesProvider.get();
  }
}
