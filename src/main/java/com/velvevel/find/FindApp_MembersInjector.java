/*
 * Sets the settings field of an existing FindApp from its provider; injectMembers has to run
 * before the app reads that field.
 */
package com.velvevel.find;

import com.velvevel.remoteconfig.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindApp_MembersInjector implements MembersInjector<FindApp> {
  private final Provider<Settings> settingsProvider;

  public FindApp_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<FindApp> create(Provider<Settings> settingsProvider) {
    return new FindApp_MembersInjector(settingsProvider);
  }

  @Override 
  public void injectMembers(FindApp instance) {
    // A null instance fails at once with an explicit message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }
}
