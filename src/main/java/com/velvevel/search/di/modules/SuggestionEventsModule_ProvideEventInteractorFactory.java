/*
 * Supplies an IEventInteractor for suggestion screens by reading a tracking queue service and a
 * ComponentName from two providers and passing them to the suggestion events module, which pairs
 * them with the Context it already holds. Unlike the delete-service factory, no Context provider
 * is needed here. Each get() reads both providers again and yields a new interactor, and a null
 * result is rejected.
 */
package com.velvevel.search.di.modules;

import android.content.ComponentName;

import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionEventsModule_ProvideEventInteractorFactory implements Factory<IEventInteractor> {
  private final SuggestionEventsModule module;

  private final Provider<IEventTrackingQueueService> queueServiceProvider;

  /**
   * Supplies the ComponentName that the module receives as its named parameter; the field name
   * differs from the module's parameter name, but the argument is matched by position.
   */
  private final Provider<ComponentName> eventTrackingServiceIntentProvider;

  public SuggestionEventsModule_ProvideEventInteractorFactory(SuggestionEventsModule module, Provider<IEventTrackingQueueService> queueServiceProvider, Provider<ComponentName> eventTrackingServiceIntentProvider) {  
    this.module = module;
    this.queueServiceProvider = queueServiceProvider;
    this.eventTrackingServiceIntentProvider = eventTrackingServiceIntentProvider;
  }

  @Override 
  public IEventInteractor get() {  
    return Preconditions.checkNotNull(
        module.provideEventInteractor(queueServiceProvider.get(), eventTrackingServiceIntentProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEventInteractor> create(SuggestionEventsModule module, Provider<IEventTrackingQueueService> queueServiceProvider, Provider<ComponentName> eventTrackingServiceIntentProvider) {  
    return new SuggestionEventsModule_ProvideEventInteractorFactory(module, queueServiceProvider, eventTrackingServiceIntentProvider);
  }

  /** Proxies {@link SuggestionEventsModule#provideEventInteractor(IEventTrackingQueueService, ComponentName)}. */
  public static IEventInteractor proxyProvideEventInteractor(SuggestionEventsModule instance, IEventTrackingQueueService queueService, ComponentName eventTrackingServiceIntent) {  
    // Direct call with ready arguments, bypassing the providers and the null check.
    return instance.provideEventInteractor(queueService, eventTrackingServiceIntent);
  }
}
