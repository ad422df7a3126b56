/*
 * Dagger Factory that takes an OkHttpClient.Builder from its provider and lets
 * NetworkModule.provideOkHttpClient produce the client.
 */
package com.velvevel.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;
  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {  
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  /**
   * The builder provider is asked once per call before the module runs. A null client throws, and
   * the factory keeps no client between calls.
   */
  @Override public OkHttpClient get() {  
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(okHttpClientBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {  
    return new NetworkModule_ProvideOkHttpClientFactory(module, okHttpClientBuilderProvider);
  }
}
