/*
 * Adapts RealmModule.providesRealmConfiguration to a Factory. Each get asks the Context provider
 * for a value, calls the module with it, and rejects a null result.
 */
package com.velvevel.search.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class RealmModule_ProvidesRealmConfigurationFactory implements Factory<RealmConfiguration> {
  
  private final RealmModule module;
  
  private final Provider<Context> contextProvider;

  public RealmModule_ProvidesRealmConfigurationFactory(RealmModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public RealmConfiguration get() {  
    // A null configuration raises a NullPointerException with this message, so it never reaches an
    // injection target.
    return Preconditions.checkNotNull(
        module.providesRealmConfiguration(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RealmConfiguration> create(RealmModule module, Provider<Context> contextProvider) {  
    return new RealmModule_ProvidesRealmConfigurationFactory(module, contextProvider);
  }

  /**
   * Calls the module directly with a Context already in hand. This path uses no provider and skips
   * the null check that get performs.
   */
  public static RealmConfiguration proxyProvidesRealmConfiguration(RealmModule instance, Context context) {
    return instance.providesRealmConfiguration(context);
  }
}
