/*
 * Feeds the PositionKey string into the graph by calling the static
 * IntentModule.providePositionKey on each get(). No per-instance state exists, so create() returns
 * the one INSTANCE.
 */
package com.velvevel.worker.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntentModule_ProvidePositionKeyFactory implements Factory<String> {
  private static final IntentModule_ProvidePositionKeyFactory INSTANCE = new IntentModule_ProvidePositionKeyFactory();

  @Override
  public String get(

  ) {
    return Preconditions.checkNotNull(
        IntentModule.providePositionKey(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create() {
    return INSTANCE;
  }
}
