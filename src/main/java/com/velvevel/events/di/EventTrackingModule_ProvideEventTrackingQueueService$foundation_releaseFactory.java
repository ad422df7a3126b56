/*
 * Dagger factory for the event tracking queue service: each get call takes a Context from its
 * provider and asks the module for a new IEventTrackingQueueService. Nothing is cached here, and
 * create only wraps the constructor.
 */
package com.velvevel.events.di;

import android.content.Context;

import com.velvevel.events.data.IEventTrackingQueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventTrackingModule_ProvideEventTrackingQueueService$foundation_releaseFactory implements Factory<IEventTrackingQueueService> {
  private final EventTrackingModule module;
  private final Provider<Context> contextProvider;

  public EventTrackingModule_ProvideEventTrackingQueueService$foundation_releaseFactory(EventTrackingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public IEventTrackingQueueService get() {
    // The Context is fetched before the module call; a null result fails the not-null check with
    // the given message.
    return Preconditions.checkNotNull(module.provideEventTrackingQueueService$JobSeeker_6_5_9_20210203082852_release(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEventTrackingQueueService> create(EventTrackingModule module, Provider<Context> contextProvider) {
    return new EventTrackingModule_ProvideEventTrackingQueueService$foundation_releaseFactory(module, contextProvider);
  }
}
