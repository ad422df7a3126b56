/*
 * Dagger Factory that gives NetworkModule.provideOkHttpClientBuilder the current Settings and
 * Experiments and returns the OkHttpClient.Builder it makes.
 */
package com.velvevel.di.modules;

import com.velvevel.experiments.Experiments;
import com.velvevel.remoteconfig.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;
  private final Provider<Settings> settingsProvider;
  /**
   * Both providers are queried on every get(), Settings first, then Experiments.
   */
  private final Provider<Experiments> experimentsProvider;
  public NetworkModule_ProvideOkHttpClientBuilderFactory(NetworkModule module, Provider<Settings> settingsProvider, Provider<Experiments> experimentsProvider) {  
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.experimentsProvider = experimentsProvider;
  }

  /**
   * No result is kept, so each call builds again from freshly provided values. A null builder
   * makes checkNotNull throw with the message shown.
   */
  @Override public OkHttpClient.Builder get() {  
    return Preconditions.checkNotNull(
        module.provideOkHttpClientBuilder(settingsProvider.get(), experimentsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule module, Provider<Settings> settingsProvider, Provider<Experiments> experimentsProvider) {  
    return new NetworkModule_ProvideOkHttpClientBuilderFactory(module, settingsProvider, experimentsProvider);
  }
}
