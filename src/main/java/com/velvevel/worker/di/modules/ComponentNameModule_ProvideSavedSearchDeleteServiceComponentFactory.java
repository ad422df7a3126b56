/*
 * Supplies a ComponentName to the dependency graph by passing a Context from the injected provider
 * to the module's provideSavedSearchDeleteServiceComponent. The factory stores no result, so each
 * get() fetches a Context and calls the module anew.
 */
package com.velvevel.worker.di.modules;

import android.content.ComponentName;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentNameModule_ProvideSavedSearchDeleteServiceComponentFactory implements Factory<ComponentName> {
  private final ComponentNameModule module;

  private final Provider<Context> contextProvider;

  public ComponentNameModule_ProvideSavedSearchDeleteServiceComponentFactory(ComponentNameModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComponentName get(

  ) {
    // If the module returns null, this throws NullPointerException with the message below rather
    // than injecting null.
    return Preconditions.checkNotNull(
        module.provideSavedSearchDeleteServiceComponent(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ComponentName> create(ComponentNameModule module,
      Provider<Context> contextProvider) {
    return new ComponentNameModule_ProvideSavedSearchDeleteServiceComponentFactory(module, contextProvider);
  }
}
