/*
 * Dagger Factory that feeds the current Settings into NetworkModule.provideRetrofitBuilder and
 * returns the resulting Retrofit.Builder.
 */
package com.velvevel.di.modules;

import com.velvevel.remoteconfig.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;
  private final Provider<Settings> settingsProvider;
  public NetworkModule_ProvideRetrofitBuilderFactory(NetworkModule module, Provider<Settings> settingsProvider) {  
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Settings are re-read from the provider on every call and the module runs each time. A null
   * builder throws a NullPointerException.
   */
  @Override public Retrofit.Builder get() {  
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(NetworkModule module, Provider<Settings> settingsProvider) {  
    return new NetworkModule_ProvideRetrofitBuilderFactory(module, settingsProvider);
  }
}
