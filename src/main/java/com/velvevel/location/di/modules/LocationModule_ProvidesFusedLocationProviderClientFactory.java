/*
 * Supplies FusedLocationProviderClient objects by passing a Context from contextProvider to
 * LocationModule.providesFusedLocationProviderClient. The constructor and create() only store the
 * module and the provider, and nothing is resolved until get() runs. Each get() fetches the
 * Context again and calls the module again, so whether one client is shared depends on what the
 * module returns. A null result raises a NullPointerException with the fixed message.
 */
package com.velvevel.location.di.modules;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvidesFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationModule_ProvidesFusedLocationProviderClientFactory(LocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return Preconditions.checkNotNull(
        module.providesFusedLocationProviderClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationModule_ProvidesFusedLocationProviderClientFactory create(LocationModule module,
      Provider<Context> contextProvider) {
    return new LocationModule_ProvidesFusedLocationProviderClientFactory(module, contextProvider);
  }

  /**
   * Static path for callers that already hold the module and a Context; it checks the result for
   * null the same way get() does.
   */
  public static FusedLocationProviderClient proxyProvidesFusedLocationProviderClient(
      LocationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesFusedLocationProviderClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
