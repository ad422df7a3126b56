/*
 * Dagger Factory that assembles a Retrofit through NetworkModule.provideRetrofit from three
 * builders: one for Moshi, one for OkHttpClient and one for Retrofit itself. It keeps only the
 * module and the providers and does its work in get().
 */
package com.velvevel.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Moshi.Builder> moshiBuilderProvider;
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;
  /**
   * Supplies the third argument; the other two providers give the first and second.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;
  public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Moshi.Builder> moshiBuilderProvider, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {  
    this.module = module;
    this.moshiBuilderProvider = moshiBuilderProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  /**
   * Arguments are gathered in order Moshi, OkHttp, then Retrofit builder, each taken from its
   * provider at call time, so two calls may use different builder instances. A null output is
   * rejected.
   */
  @Override public Retrofit get() {  
    return Preconditions.checkNotNull(
        module.provideRetrofit(moshiBuilderProvider.get(), okHttpClientBuilderProvider.get(), retrofitBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<Moshi.Builder> moshiBuilderProvider, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider, Provider<Retrofit.Builder> retrofitBuilderProvider) {  
    return new NetworkModule_ProvideRetrofitFactory(module, moshiBuilderProvider, okHttpClientBuilderProvider, retrofitBuilderProvider);
  }
}
