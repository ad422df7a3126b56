/*
 * Supplies the debugging flag to Dagger. Each get() calls AppModule.provideDebugging() on the
 * module given to create(), and nothing is cached here.
 */
package com.velvevel.di.modules;

import dagger.internal.Factory;

public final class AppModule_ProvideDebuggingFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvideDebuggingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return module.provideDebugging();
  }

  public static AppModule_ProvideDebuggingFactory create(AppModule module) {
    return new AppModule_ProvideDebuggingFactory(module);
  }
}
