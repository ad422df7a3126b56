/*
 * Feeds the PostingKey string into the graph by calling the static IntentModule.postingKey. It
 * holds no state, so create() returns one shared INSTANCE to every caller.
 */
package com.velvevel.worker.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntentModule_PostingKeyFactory implements Factory<String> {
  private static final IntentModule_PostingKeyFactory INSTANCE = new IntentModule_PostingKeyFactory();

  @Override
  public String get(

  ) {
    return Preconditions.checkNotNull(
        IntentModule.postingKey(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create() {
    return INSTANCE;
  }
}
