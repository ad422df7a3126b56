/*
 * Adapts DatabaseModule.provideRealm to a Dagger Factory. The module and two providers are held
 * from construction; each get() fetches a Context and an IPreferences, then asks the module for a
 * Realm.
 */
package com.velvevel.di.modules;

import android.content.Context;

import com.velvevel.user.IPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

import javax.inject.Provider;

public final class DatabaseModule_ProvideRealmFactory implements Factory<Realm> {
  private final DatabaseModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IPreferences> preferencesProvider;
  public DatabaseModule_ProvideRealmFactory(DatabaseModule module, Provider<Context> contextProvider, Provider<IPreferences> preferencesProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Nothing is cached here, so each call runs provideRealm again, reading or creating the key. A
   * null result makes checkNotNull throw with the message shown.
   */
  @Override public Realm get() {  
    return Preconditions.checkNotNull(
        module.provideRealm(contextProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(DatabaseModule module, Provider<Context> contextProvider, Provider<IPreferences> preferencesProvider) {  
    return new DatabaseModule_ProvideRealmFactory(module, contextProvider, preferencesProvider);
  }

  /**
   * Calls the module directly with the given arguments, bypassing both providers and the null
   * check.
   */
  public static Realm proxyProvideRealm(DatabaseModule instance, Context context, IPreferences preferences) {
    return instance.provideRealm(context, preferences);
  }
}
