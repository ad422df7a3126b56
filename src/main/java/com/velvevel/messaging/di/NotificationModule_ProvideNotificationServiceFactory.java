/*
 * Supplies NotificationService by calling NotificationModule.provideNotificationService. That
 * method takes no arguments, so the factory holds only the module and no providers. Each get()
 * calls the module again without caching, and a null result throws a NullPointerException with the
 * fixed message.
 */
package com.velvevel.messaging.di;

import com.velvevel.messaging.network.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvideNotificationServiceFactory implements Factory<NotificationService> {
  private final NotificationModule module;

  public NotificationModule_ProvideNotificationServiceFactory(NotificationModule module) {
    this.module = module;
  }

  @Override
  public NotificationService get() {
    return Preconditions.checkNotNull(
        module.provideNotificationService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationModule_ProvideNotificationServiceFactory create(NotificationModule module) {
    return new NotificationModule_ProvideNotificationServiceFactory(module);
  }

  /**
   * Lets a caller with a module instance get the service directly, with the same null check as
   * get().
   */
  public static NotificationService proxyProvideNotificationService(NotificationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNotificationService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
