/*
 * Builds a LocationInteractor by passing a Context, a FusedLocationProviderClient, a
 * SettingsClient and a FileUtil, each pulled from its own provider, to the module's
 * providesLocation$JobSeeker_6_5_9_20210203082852_release method. Construction through the
 * constructor or create() only stores the references and resolves nothing. Each get() call pulls
 * every provider again and calls the module again, so nothing is cached in this class. A null from
 * the module becomes a NullPointerException with the fixed message.
 */
package com.velvevel.location.di.modules;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SettingsClient;
import com.velvevel.location.LocationInteractor;
import com.velvevel.util.FileUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<LocationInteractor> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private final Provider<SettingsClient> settingsClientProvider;

  private final Provider<FileUtil> fileUtilProvider;

  /**
   * Keeping the providers instead of their values defers creating the dependencies until the
   * interactor is actually requested.
   */
  public LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210203082852_releaseFactory(
      LocationModule module,
      Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<SettingsClient> settingsClientProvider, Provider<FileUtil> fileUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    this.settingsClientProvider = settingsClientProvider;
    this.fileUtilProvider = fileUtilProvider;
  }

  @Override
  public LocationInteractor get() {
    // The arguments resolve from left to right, from contextProvider through fileUtilProvider. An
    // exception in any provider stops the later providers and skips the module call entirely.
    return Preconditions.checkNotNull(
        module.providesLocation$JobSeeker_6_5_9_20210203082852_release(contextProvider.get(), fusedLocationProviderClientProvider.get(), settingsClientProvider.get(), fileUtilProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      LocationModule module,
      Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<SettingsClient> settingsClientProvider, Provider<FileUtil> fileUtilProvider) {
    return new LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210203082852_releaseFactory(module, contextProvider, fusedLocationProviderClientProvider, settingsClientProvider, fileUtilProvider);
  }

  /**
   * Static entry for callers that already hold the four dependencies; it calls the module directly
   * and rejects a null result the same way get() does.
   */
  public static LocationInteractor proxyProvidesLocation$JobSeeker_6_5_9_20210203082852_release(
      LocationModule instance, Context context,
      FusedLocationProviderClient fusedLocationProviderClient, SettingsClient settingsClient,
      FileUtil fileUtil) {
    return Preconditions.checkNotNull(
        instance.providesLocation$JobSeeker_6_5_9_20210203082852_release(context, fusedLocationProviderClient, settingsClient, fileUtil),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
