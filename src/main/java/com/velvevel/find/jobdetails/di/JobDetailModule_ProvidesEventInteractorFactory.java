/*
 * Supplies an IEventInteractor by giving JobDetailModule.providesEventInteractor a Context taken
 * from its provider at each get call. Nothing is built until get runs.
 */
package com.velvevel.find.jobdetails.di;

import android.content.Context;

import com.velvevel.events.IEventInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobDetailModule_ProvidesEventInteractorFactory implements Factory<IEventInteractor> {
  private final JobDetailModule module;

  private final Provider<Context> contextProvider;

  public JobDetailModule_ProvidesEventInteractorFactory(JobDetailModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IEventInteractor get() {
    IEventInteractor provided = module.providesEventInteractor(contextProvider.get());
    // A null result from the module method fails at once with a NullPointerException instead of
    // being passed on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IEventInteractor> create(JobDetailModule module,
      Provider<Context> contextProvider) {
    return new JobDetailModule_ProvidesEventInteractorFactory(module, contextProvider);
  }
}
