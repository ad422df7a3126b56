/*
 * Dagger Factory that fetches a Context and hands it to PreferenceModule.providePreferences to get
 * an IPreferences.
 */
package com.velvevel.di.modules;

import android.content.Context;

import com.velvevel.user.IPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceModule_ProvidePreferencesFactory implements Factory<IPreferences> {
  private final PreferenceModule module;
  private final Provider<Context> contextProvider;
  public PreferenceModule_ProvidePreferencesFactory(PreferenceModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks for the Context and runs the module again, keeping nothing. A null IPreferences
   * makes checkNotNull throw with the message shown.
   */
  @Override public IPreferences get() {  
    return Preconditions.checkNotNull(
        module.providePreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPreferences> create(PreferenceModule module, Provider<Context> contextProvider) {  
    return new PreferenceModule_ProvidePreferencesFactory(module, contextProvider);
  }
}
