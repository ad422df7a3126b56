/*
 * Adapts ResultsEventsModule.provideEventInteractor to a Factory. Each get pulls the queue service
 * and the ComponentName from their providers, calls the module, and rejects a null result.
 */
package com.velvevel.search.di.modules;

import android.content.ComponentName;

import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsEventsModule_ProvideEventInteractorFactory implements Factory<IEventInteractor> {
  
  private final ResultsEventsModule module;
  
  private final Provider<IEventTrackingQueueService> queueServiceProvider;
  
  /**
   * Despite its name, this provider yields a ComponentName, which becomes the module method's
   * second argument.
   */
  private final Provider<ComponentName> eventTrackingServiceIntentProvider;

  public ResultsEventsModule_ProvideEventInteractorFactory(ResultsEventsModule module, Provider<IEventTrackingQueueService> queueServiceProvider, Provider<ComponentName> eventTrackingServiceIntentProvider) {  
    this.module = module;
    this.queueServiceProvider = queueServiceProvider;
    this.eventTrackingServiceIntentProvider = eventTrackingServiceIntentProvider;
  }

  /**
   * The providers are queried in parameter order, queue service first. Because the module method
   * is reached on every call, each get yields a new interactor, and a null one ends in a
   * NullPointerException.
   */
  @Override public IEventInteractor get() {  
    return Preconditions.checkNotNull(
        module.provideEventInteractor(queueServiceProvider.get(), eventTrackingServiceIntentProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path, equivalent to calling the constructor with the same three arguments.
   */
  public static Factory<IEventInteractor> create(ResultsEventsModule module, Provider<IEventTrackingQueueService> queueServiceProvider, Provider<ComponentName> eventTrackingServiceIntentProvider) {  
    return new ResultsEventsModule_ProvideEventInteractorFactory(module, queueServiceProvider, eventTrackingServiceIntentProvider);
  }
}
