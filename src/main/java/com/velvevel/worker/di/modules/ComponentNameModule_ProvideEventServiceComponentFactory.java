/*
 * Supplies a ComponentName to the dependency graph by handing a Context from the injected provider
 * to the module's provideEventServiceComponent. Nothing is cached: every get() fetches a Context
 * and calls the module again.
 */
package com.velvevel.worker.di.modules;

import android.content.ComponentName;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentNameModule_ProvideEventServiceComponentFactory implements Factory<ComponentName> {
  private final ComponentNameModule module;

  private final Provider<Context> contextProvider;

  public ComponentNameModule_ProvideEventServiceComponentFactory(ComponentNameModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComponentName get(

  ) {
    // A null result throws NullPointerException with the message below, so injected fields never
    // receive null.
    return Preconditions.checkNotNull(
        module.provideEventServiceComponent(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; equivalent to calling the constructor directly.
   */
  public static Factory<ComponentName> create(ComponentNameModule module,
      Provider<Context> contextProvider) {
    return new ComponentNameModule_ProvideEventServiceComponentFactory(module, contextProvider);
  }
}
