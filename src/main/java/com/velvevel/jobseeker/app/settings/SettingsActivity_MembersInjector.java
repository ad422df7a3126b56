/*
 * Gives a SettingsActivity its IPreferences from a Dagger Provider. The provider is stored at
 * construction, and injectMembers sets the field after rejecting a null target. The static
 * injectMPreferences does the same assignment for a caller holding its own provider.
 */
package com.velvevel.jobseeker.app.settings;

import com.velvevel.user.IPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<IPreferences> mPreferencesProvider;

  public SettingsActivity_MembersInjector(Provider<IPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<IPreferences> mPreferencesProvider) {
    return new SettingsActivity_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The null activity is rejected with a descriptive message before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPreferences = mPreferencesProvider.get();
  }

  /**
   * Unlike injectMembers, this form does not check for a null instance.
   */
  public static void injectMPreferences(SettingsActivity instance,
      Provider<IPreferences> mPreferencesProvider) {
    instance.mPreferences = mPreferencesProvider.get();
  }
}
