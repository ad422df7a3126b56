/*
 * Dagger Factory that turns a Moshi.Builder from its provider into a Moshi through
 * NetworkModule.provideMoshi.
 */
package com.velvevel.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final NetworkModule module;
  private final Provider<Moshi.Builder> moshiBuilderProvider;
  public NetworkModule_ProvideMoshiFactory(NetworkModule module, Provider<Moshi.Builder> moshiBuilderProvider) {  
    this.module = module;
    this.moshiBuilderProvider = moshiBuilderProvider;
  }

  /**
   * The builder is fetched at call time, so the Moshi reflects whatever the builder provider hands
   * out then. Each call repeats both steps, and null is rejected.
   */
  @Override public Moshi get() {  
    return Preconditions.checkNotNull(
        module.provideMoshi(moshiBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Moshi> create(NetworkModule module, Provider<Moshi.Builder> moshiBuilderProvider) {  
    return new NetworkModule_ProvideMoshiFactory(module, moshiBuilderProvider);
  }
}
