/*
 * Dagger Factory that reads a Boolean from its provider and passes it to
 * SettingsModule.provideSettings to build Settings.
 */
package com.velvevel.di.modules;

import com.velvevel.remoteconfig.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsFactory implements Factory<Settings> {
  private final SettingsModule module;
  /**
   * Queried on every get(), so each Settings is built from the value current at that moment.
   */
  private final Provider<Boolean> debuggingProvider;
  public SettingsModule_ProvideSettingsFactory(SettingsModule module, Provider<Boolean> debuggingProvider) {  
    this.module = module;
    this.debuggingProvider = debuggingProvider;
  }

  /**
   * A null Settings makes checkNotNull throw; no instance is cached here, so the module runs on
   * each call.
   */
  @Override public Settings get() {  
    return Preconditions.checkNotNull(
        module.provideSettings(debuggingProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Settings> create(SettingsModule module, Provider<Boolean> debuggingProvider) {  
    return new SettingsModule_ProvideSettingsFactory(module, debuggingProvider);
  }
}
