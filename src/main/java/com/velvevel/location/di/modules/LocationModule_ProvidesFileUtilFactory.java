/*
 * Supplies FileUtil objects by passing a Context taken from contextProvider to
 * LocationModule.providesFileUtil. Each get() call resolves the provider again and invokes the
 * module again, so this class caches nothing. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException with the fixed message rather than
 * handing null to the caller.
 */
package com.velvevel.location.di.modules;

import android.content.Context;

import com.velvevel.util.FileUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvidesFileUtilFactory implements Factory<FileUtil> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationModule_ProvidesFileUtilFactory(LocationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileUtil get() {
    return Preconditions.checkNotNull(
        module.providesFileUtil(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationModule_ProvidesFileUtilFactory create(LocationModule module, Provider<Context> contextProvider) {
    return new LocationModule_ProvidesFileUtilFactory(module, contextProvider);
  }

  /**
   * Lets a caller that already holds a module and a Context skip the providers, with the same
   * non-null check as get().
   */
  public static FileUtil proxyProvidesFileUtil(LocationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesFileUtil(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
