/*
 * Sets the debugging flag on an EventJobService. injectMembers reads one Boolean from the provider
 * on each call and passes it to injectMDebugging, which writes the instance's mDebugging field
 * directly. The static form lets a component set the field without building an injector.
 */
package com.velvevel.events;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventJobService_MembersInjector implements MembersInjector<EventJobService> {
  private final Provider<Boolean> mDebuggingProvider;

  public EventJobService_MembersInjector(Provider<Boolean> mDebuggingProvider) {
    this.mDebuggingProvider = mDebuggingProvider;
  }

  public static MembersInjector<EventJobService> create(Provider<Boolean> mDebuggingProvider) {
    return new EventJobService_MembersInjector(mDebuggingProvider);
  }

  @Override
  public void injectMembers(EventJobService instance) {
    injectMDebugging(instance, mDebuggingProvider.get());
  }

  public static void injectMDebugging(EventJobService instance, boolean mDebugging) {
    instance.mDebugging = mDebugging;
  }
}
