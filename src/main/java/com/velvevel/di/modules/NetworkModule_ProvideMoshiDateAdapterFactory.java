/*
 * Dagger Factory for IMoshiDateAdapter that defers to NetworkModule.provideMoshiDateAdapter, which
 * takes no other dependency.
 */
package com.velvevel.di.modules;

import com.velvevel.network.adapters.IMoshiDateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMoshiDateAdapterFactory implements Factory<IMoshiDateAdapter> {
  private final NetworkModule module;
  public NetworkModule_ProvideMoshiDateAdapterFactory(NetworkModule module) {  
    this.module = module;
  }

  /**
   * The module is called anew on every get(), and a null return is rejected with a
   * NullPointerException.
   */
  @Override public IMoshiDateAdapter get() {  
    return Preconditions.checkNotNull(
        module.provideMoshiDateAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMoshiDateAdapter> create(NetworkModule module) {  
    return new NetworkModule_ProvideMoshiDateAdapterFactory(module);
  }
}
