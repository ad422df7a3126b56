/*
 * Dagger members injector for InstanceIdService. Each injectMembers call takes a
 * NotificationService from the provider and stores it in the instance's package-visible service
 * field through the static injectService method.
 */
package com.velvevel.find.app.messaging;

import com.velvevel.messaging.network.NotificationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstanceIdService_MembersInjector implements MembersInjector<InstanceIdService> {
  private final Provider<NotificationService> serviceProvider;

  public InstanceIdService_MembersInjector(Provider<NotificationService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<InstanceIdService> create(
      Provider<NotificationService> serviceProvider) {
    return new InstanceIdService_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(InstanceIdService instance) {
    // The provider is asked once per injected instance, so whether instances share one service
    // depends on how the provider is scoped.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(InstanceIdService instance, NotificationService service) {
    instance.service = service;
  }
}
