/*
 * Wraps ExperimentEventModule.providesEventInteractor as a Dagger Factory for IEventInteractor.
 * The constructor stores the module and three providers. get() pulls a Context, an
 * IEventTrackingQueueService and a ComponentName in that order, passes them to the module and
 * checks the result is not null.
 */
package com.velvevel.di.modules;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExperimentEventModule_ProvidesEventInteractorFactory implements Factory<IEventInteractor> {
  private final ExperimentEventModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IEventTrackingQueueService> queueServiceProvider;
  /**
   * Supplies the ComponentName passed to the module as its third argument.
   */
  private final Provider<ComponentName> jobServiceComponentProvider;
  public ExperimentEventModule_ProvidesEventInteractorFactory(ExperimentEventModule module, Provider<Context> contextProvider, Provider<IEventTrackingQueueService> queueServiceProvider, Provider<ComponentName> jobServiceComponentProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.queueServiceProvider = queueServiceProvider;
    this.jobServiceComponentProvider = jobServiceComponentProvider;
  }

  /**
   * Every call asks all three providers again and runs the module again, so whether callers share
   * one interactor depends on those providers and the module.
   */
  @Override public IEventInteractor get() {  
    return Preconditions.checkNotNull(
        module.providesEventInteractor(contextProvider.get(), queueServiceProvider.get(), jobServiceComponentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut with the same effect as the constructor.
   */
  public static Factory<IEventInteractor> create(ExperimentEventModule module, Provider<Context> contextProvider, Provider<IEventTrackingQueueService> queueServiceProvider, Provider<ComponentName> jobServiceComponentProvider) {  
    return new ExperimentEventModule_ProvidesEventInteractorFactory(module, contextProvider, queueServiceProvider, jobServiceComponentProvider);
  }
}
