/*
 * Builds a LocationInteractor by collecting four dependencies from their providers and handing
 * them to the module's providesLocation$JobSeeker_6_5_9_20210203082852_release method. The four
 * are a Context, a FusedLocationProviderClient, a SettingsClient and a FileUtil. The constructor
 * and create() only store the module and the providers, so building the factory creates none of
 * these dependencies. Every get() call resolves all four providers again and asks the module for a
 * new result. If the module returns null, get() throws a NullPointerException instead of returning
 * it.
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

public final class LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<LocationInteractor> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private final Provider<SettingsClient> settingsClientProvider;

  private final Provider<FileUtil> fileUtilProvider;

  /**
   * The providers stay unresolved here, so the Context, the clients and the FileUtil are created
   * only when get() runs.
   */
  public LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210202133227_releaseFactory(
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
    // Java evaluates the arguments left to right, so contextProvider is resolved first and
    // fileUtilProvider last. If one provider throws, the later ones are never called and the
    // module method is never reached.
    return Preconditions.checkNotNull(
        module.providesLocation$JobSeeker_6_5_9_20210203082852_release(contextProvider.get(), fusedLocationProviderClientProvider.get(), settingsClientProvider.get(), fileUtilProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      LocationModule module,
      Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<SettingsClient> settingsClientProvider, Provider<FileUtil> fileUtilProvider) {
    return new LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210202133227_releaseFactory(module, contextProvider, fusedLocationProviderClientProvider, settingsClientProvider, fileUtilProvider);
  }

  /**
   * For callers that already hold all four dependencies, this returns the interactor without any
   * providers and applies the same non-null check as get().
   */
  public static LocationInteractor proxyProvidesLocation$JobSeeker_6_5_9_20210202133227_release(
      LocationModule instance, Context context,
      FusedLocationProviderClient fusedLocationProviderClient, SettingsClient settingsClient,
      FileUtil fileUtil) {
    return Preconditions.checkNotNull(
        instance.providesLocation$JobSeeker_6_5_9_20210203082852_release(context, fusedLocationProviderClient, settingsClient, fileUtil),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
