/*
 * Dagger Factory over RealmModule.providesRealmConfiguration, holding only the module.
 */
package com.velvevel.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class RealmModule_ProvidesRealmConfigurationFactory implements Factory<RealmConfiguration> {
  private final RealmModule module;
  public RealmModule_ProvidesRealmConfigurationFactory(RealmModule module) {  
    this.module = module;
  }

  /**
   * Builds a new configuration on every call, since the module keeps none, and rejects null.
   */
  @Override public RealmConfiguration get() {  
    return Preconditions.checkNotNull(
        module.providesRealmConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration> create(RealmModule module) {  
    return new RealmModule_ProvidesRealmConfigurationFactory(module);
  }

  /**
   * Calls the module directly without the null check, for callers that already hold the module
   * instance.
   */
  public static RealmConfiguration proxyProvidesRealmConfiguration(RealmModule instance) {
    return instance.providesRealmConfiguration();
  }
}
