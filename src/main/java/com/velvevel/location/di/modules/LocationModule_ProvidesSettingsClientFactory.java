/*
 * Supplies SettingsClient objects by resolving a Context from contextProvider and passing it to
 * LocationModule.providesSettingsClient. Nothing is resolved at construction. Each get() fetches
 * the Context and calls the module again, with no caching in this class. A null returned by the
 * module makes Preconditions.checkNotNull throw a NullPointerException carrying the fixed message.
 */
package com.velvevel.location.di.modules;

import android.content.Context;

import com.google.android.gms.location.SettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvidesSettingsClientFactory implements Factory<SettingsClient> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationModule_ProvidesSettingsClientFactory(LocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsClient get() {
    return Preconditions.checkNotNull(
        module.providesSettingsClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationModule_ProvidesSettingsClientFactory create(LocationModule module,
      Provider<Context> contextProvider) {
    return new LocationModule_ProvidesSettingsClientFactory(module, contextProvider);
  }

  /**
   * Static path for a caller that already has the module and a Context; it applies the same null
   * check without providers.
   */
  public static SettingsClient proxyProvidesSettingsClient(LocationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesSettingsClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
