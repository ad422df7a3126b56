/*
 * Dagger Factory that passes an IMoshiDateAdapter from its provider to
 * NetworkModule.providesMoshiBuilder and returns the resulting Moshi.Builder.
 */
package com.velvevel.di.modules;

import com.velvevel.network.adapters.IMoshiDateAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesMoshiBuilderFactory implements Factory<Moshi.Builder> {
  private final NetworkModule module;
  private final Provider<IMoshiDateAdapter> dateAdapterProvider;
  public NetworkModule_ProvidesMoshiBuilderFactory(NetworkModule module, Provider<IMoshiDateAdapter> dateAdapterProvider) {  
    this.module = module;
    this.dateAdapterProvider = dateAdapterProvider;
  }

  /**
   * The date adapter is fetched on every call and the module builds again. A null builder throws,
   * so anything taking its builder from this factory never receives null.
   */
  @Override public Moshi.Builder get() {  
    return Preconditions.checkNotNull(
        module.providesMoshiBuilder(dateAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Moshi.Builder> create(NetworkModule module, Provider<IMoshiDateAdapter> dateAdapterProvider) {  
    return new NetworkModule_ProvidesMoshiBuilderFactory(module, dateAdapterProvider);
  }
}
