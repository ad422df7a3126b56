/*
 * Feeds the UriKey string into the graph by calling the static IntentModule.provideUriKey on each
 * get(). Holding no state, the class is shared as the single INSTANCE returned by create().
 */
package com.velvevel.worker.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntentModule_ProvideUriKeyFactory implements Factory<String> {
  private static final IntentModule_ProvideUriKeyFactory INSTANCE = new IntentModule_ProvideUriKeyFactory();

  @Override
  public String get(

  ) {
    return Preconditions.checkNotNull(
        IntentModule.provideUriKey(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create() {
    return INSTANCE;
  }
}
