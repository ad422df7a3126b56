/*
 * Supplies an IEventInteractor on demand by pulling a Context, an event tracking queue service and
 * a ComponentName from three providers and passing them, in that order, to the module's
 * provideEventInteractor. Each get() call asks every provider afresh and calls the module again,
 * so nothing is cached in this class. The result is checked for null before it is returned.
 */
package com.velvevel.search.di.modules;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SavedSearchDeleteServiceModule_ProvideEventInteractorFactory implements Factory<IEventInteractor> {
  /**
   * Module whose provideEventInteractor builds the result; held so every get() goes through the
   * same module instance.
   */
  private final SavedSearchDeleteServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IEventTrackingQueueService> queueServiceProvider;

  private final Provider<ComponentName> eventTrackingServiceIntentProvider;

  public SavedSearchDeleteServiceModule_ProvideEventInteractorFactory(SavedSearchDeleteServiceModule module, Provider<Context> contextProvider, Provider<IEventTrackingQueueService> queueServiceProvider, Provider<ComponentName> eventTrackingServiceIntentProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.queueServiceProvider = queueServiceProvider;
    this.eventTrackingServiceIntentProvider = eventTrackingServiceIntentProvider;
  }

  @Override 
  public IEventInteractor get() {  
    // Providers are read left to right in argument order; a null from the module makes
    // Preconditions.checkNotNull throw with the given message rather than hand null to the caller.
    return Preconditions.checkNotNull(
        module.provideEventInteractor(contextProvider.get(), queueServiceProvider.get(), eventTrackingServiceIntentProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEventInteractor> create(SavedSearchDeleteServiceModule module, Provider<Context> contextProvider, Provider<IEventTrackingQueueService> queueServiceProvider, Provider<ComponentName> eventTrackingServiceIntentProvider) {  
    return new SavedSearchDeleteServiceModule_ProvideEventInteractorFactory(module, contextProvider, queueServiceProvider, eventTrackingServiceIntentProvider);
  }

  /** Proxies {@link SavedSearchDeleteServiceModule#provideEventInteractor(Context, IEventTrackingQueueService, ComponentName)}. */
  public static IEventInteractor proxyProvideEventInteractor(SavedSearchDeleteServiceModule instance, Context context, IEventTrackingQueueService queueService, ComponentName eventTrackingServiceIntent) {  
    // Calls the module directly with ready arguments, skipping the providers and the null check.
    return instance.provideEventInteractor(context, queueService, eventTrackingServiceIntent);
  }
}
