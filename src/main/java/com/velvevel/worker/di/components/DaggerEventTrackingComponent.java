/*
 * Assembles the event tracking service from objects owned by AppComponent. The Builder must
 * receive an AppComponent before build(). initialize then wraps four of its getters in providers
 * and hands them to the members injector, which inject uses to fill an EventTrackingServiceImpl.
 * Each provider calls its AppComponent getter afresh on every get() and turns a null result into
 * an exception.
 */
package com.velvevel.worker.di.components;

import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.events.network.IEventService;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.worker.events.EventTrackingServiceImpl;
import com.velvevel.worker.events.EventTrackingServiceImpl_MembersInjector;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerEventTrackingComponent implements EventTrackingComponent {
  private Provider<IEventTrackingQueueService> getEventTrackingQueueServiceProvider;

  private Provider<IEventService> getEventServiceProvider;

  private Provider<Moshi> getMoshiProvider;

  private Provider<Boolean> getDebugProvider;

  private MembersInjector<EventTrackingServiceImpl> eventTrackingServiceImplMembersInjector;

  private DaggerEventTrackingComponent(Builder builder) {
    // All wiring happens once here, and the builder is read only during construction.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getEventTrackingQueueServiceProvider = new com_velvevel_find_di_components_AppComponent_getEventTrackingQueueService(
        builder.appComponent);
    this.getEventServiceProvider =
        new com_velvevel_find_di_components_AppComponent_getEventService(builder.appComponent);
    this.getMoshiProvider =
        new com_velvevel_find_di_components_AppComponent_getMoshi(builder.appComponent);
    this.getDebugProvider =
        new com_velvevel_find_di_components_AppComponent_getDebug(builder.appComponent);
    // This must come last, because it captures the four provider fields assigned above. Moving it
    // earlier would pass nulls.
    this.eventTrackingServiceImplMembersInjector =
        EventTrackingServiceImpl_MembersInjector.create(
            getEventTrackingQueueServiceProvider,
            getEventServiceProvider,
            getMoshiProvider,
            getDebugProvider);
  }

  @Override
  public void inject(EventTrackingServiceImpl service) {
    // Only the service's injectable members are filled. The caller supplies the service instance
    // itself.
    eventTrackingServiceImplMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast, naming the type, if appComponent was never set, rather than failing later on
     * first use.
     */
    public EventTrackingComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEventTrackingComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws here, so build() can only see null when this setter was never
      // called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // Adapts one AppComponent getter to Provider. The three classes below follow the same pattern
  // for the event service, Moshi and the debug flag.
  private static class com_velvevel_find_di_components_AppComponent_getEventTrackingQueueService
      implements Provider<IEventTrackingQueueService> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getEventTrackingQueueService(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IEventTrackingQueueService get() {
      // The getter is called on every get(), with no caching here. A null return throws with this
      // message.
      return Preconditions.checkNotNull(
          appComponent.getEventTrackingQueueService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_velvevel_find_di_components_AppComponent_getEventService
      implements Provider<IEventService> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getEventService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IEventService get() {
      return Preconditions.checkNotNull(
          appComponent.getEventService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_velvevel_find_di_components_AppComponent_getMoshi
      implements Provider<Moshi> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getMoshi(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(
          appComponent.getMoshi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_velvevel_find_di_components_AppComponent_getDebug
      implements Provider<Boolean> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getDebug(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Boolean get() {
      // Returns the boxed flag. A null Boolean is rejected here rather than being unboxed later.
      return Preconditions.checkNotNull(
          appComponent.getDebug(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
