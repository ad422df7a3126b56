/*
 * Feeds the PayloadKey string into the graph by calling the static IntentModule.providePayloadKey
 * on each get(). Having no fields beyond INSTANCE, it is shared through create().
 */
package com.velvevel.worker.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntentModule_ProvidePayloadKeyFactory implements Factory<String> {
  private static final IntentModule_ProvidePayloadKeyFactory INSTANCE = new IntentModule_ProvidePayloadKeyFactory();

  @Override
  public String get(

  ) {
    return Preconditions.checkNotNull(
        IntentModule.providePayloadKey(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create() {
    return INSTANCE;
  }
}
