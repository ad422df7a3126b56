/*
 * Dagger component that fills the notification service of an InstanceIdService. builder() returns
 * a Builder that takes an optional NotificationModule and a required AppComponent; build supplies
 * a default module when none was given, rejects a missing AppComponent, and hands itself to the
 * private constructor, which copies the module across through initialize. inject then passes the
 * instance to the members injector together with a service from the module.
 */
package com.velvevel.find.di.components;

import com.velvevel.find.app.messaging.InstanceIdService;
import com.velvevel.find.app.messaging.InstanceIdService_MembersInjector;
import com.velvevel.messaging.di.NotificationModule;
import com.velvevel.messaging.di.NotificationModule_ProvideNotificationServiceFactory;

import dagger.internal.Preconditions;

public final class DaggerInstanceIdServiceComponent implements InstanceIdServiceComponent {
  /**
   * Set once by initialize from the builder and only read afterwards by each injection.
   */
  private NotificationModule notificationModule;

  private DaggerInstanceIdServiceComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }


  private void initialize(final Builder builder) {
    this.notificationModule = builder.notificationModule;
  }

  @Override
  public void inject(InstanceIdService service) {
    // The instance that injectInstanceIdService returns is dropped; the caller's object is filled
    // in place.
    injectInstanceIdService(service);
  }

  /**
   * Each injection asks NotificationModule for a new NotificationService.
   */
  private InstanceIdService injectInstanceIdService(InstanceIdService instance) {
    InstanceIdService_MembersInjector.injectService(
        instance,
        NotificationModule_ProvideNotificationServiceFactory.proxyProvideNotificationService(
            notificationModule));
    return instance;
  }

  public static final class Builder {
    private NotificationModule notificationModule;

    /**
     * Only checked for presence in build.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    public InstanceIdServiceComponent build() {
      // NotificationModule falls back to its no-argument constructor; AppComponent is required.
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInstanceIdServiceComponent(this);
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      // A null argument fails here at once, not later in build.
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
