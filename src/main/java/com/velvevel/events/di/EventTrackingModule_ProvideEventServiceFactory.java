/*
 * Dagger factory that builds an IEventService by calling the module with a Retrofit and an
 * Experiments drawn from their providers. Each get call draws from both providers and calls the
 * module again; this class keeps no instance, so any sharing depends on how the component wraps
 * it. create is a static shortcut for the constructor.
 */
package com.velvevel.events.di;

import com.velvevel.events.network.IEventService;
import com.velvevel.experiments.Experiments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EventTrackingModule_ProvideEventServiceFactory implements Factory<IEventService> {
  private final EventTrackingModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Experiments> experimentsProvider;

  public EventTrackingModule_ProvideEventServiceFactory(EventTrackingModule module, Provider<Retrofit> retrofitProvider, Provider<Experiments> experimentsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.experimentsProvider = experimentsProvider;
  }

  @Override 
  public IEventService get() {
    // Retrofit is obtained before Experiments; if the module returns null, checkNotNull throws a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideEventService(retrofitProvider.get(), experimentsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEventService> create(EventTrackingModule module, Provider<Retrofit> retrofitProvider, Provider<Experiments> experimentsProvider) {
    return new EventTrackingModule_ProvideEventServiceFactory(module, retrofitProvider, experimentsProvider);
  }
}
