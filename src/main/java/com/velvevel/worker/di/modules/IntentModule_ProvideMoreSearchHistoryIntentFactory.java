/*
 * Provides the string bound as SearchHistoryListIntent by calling the static
 * IntentModule.provideMoreSearchHistoryIntent on each get(). The class is stateless, so create()
 * returns the single shared INSTANCE.
 */
package com.velvevel.worker.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntentModule_ProvideMoreSearchHistoryIntentFactory implements Factory<String> {
  private static final IntentModule_ProvideMoreSearchHistoryIntentFactory INSTANCE = new IntentModule_ProvideMoreSearchHistoryIntentFactory();

  @Override
  public String get(

  ) {
    return Preconditions.checkNotNull(
        IntentModule.provideMoreSearchHistoryIntent(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create() {
    return INSTANCE;
  }
}
