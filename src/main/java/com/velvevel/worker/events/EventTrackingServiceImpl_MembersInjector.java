/*
 * Dagger MembersInjector that fills four fields of an EventTrackingServiceImpl straight from
 * providers: the event queue service, the event network service, a Moshi instance and a Boolean
 * flag. The providers are captured once at construction, and each injectMembers call asks every
 * provider for a value and writes it into the target.
 */
package com.velvevel.worker.events;

import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.events.network.IEventService;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventTrackingServiceImpl_MembersInjector implements MembersInjector<EventTrackingServiceImpl> {
  private final Provider<IEventTrackingQueueService> mEventQueueServiceProvider;

  private final Provider<IEventService> mEventServiceProvider;

  private final Provider<Moshi> mMoshiProvider;

  private final Provider<Boolean> mDebuggingProvider;

  public EventTrackingServiceImpl_MembersInjector(
      Provider<IEventTrackingQueueService> mEventQueueServiceProvider,
      Provider<IEventService> mEventServiceProvider,
      Provider<Moshi> mMoshiProvider,
      Provider<Boolean> mDebuggingProvider) {  
    this.mEventQueueServiceProvider = mEventQueueServiceProvider;
    this.mEventServiceProvider = mEventServiceProvider;
    this.mMoshiProvider = mMoshiProvider;
    this.mDebuggingProvider = mDebuggingProvider;
  }

  public static MembersInjector<EventTrackingServiceImpl> create(
      Provider<IEventTrackingQueueService> mEventQueueServiceProvider,
      Provider<IEventService> mEventServiceProvider,
      Provider<Moshi> mMoshiProvider,
      Provider<Boolean> mDebuggingProvider) {  
    return new EventTrackingServiceImpl_MembersInjector(mEventQueueServiceProvider, mEventServiceProvider, mMoshiProvider, mDebuggingProvider);
  }

  @Override
  public void injectMembers(EventTrackingServiceImpl instance) {
    // Rejects a null target before any provider is queried, so a bad call triggers no provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order; if a provider's get() throws, the earlier fields
    // stay set and the later ones are left untouched.
    instance.mEventQueueService = mEventQueueServiceProvider.get();
    instance.mEventService = mEventServiceProvider.get();
    instance.mMoshi = mMoshiProvider.get();
    instance.mDebugging = mDebuggingProvider.get();
  }
}
