/*
 * Injects a LocationInteractor into StartupActivity. injectMembers takes one instance from the
 * provider on each call and hands it to injectLocationInteractor, which writes the activity's
 * locationInteractor field directly.
 */
package com.velvevel.find.app.startup;

import com.velvevel.location.LocationInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupActivity_MembersInjector implements MembersInjector<StartupActivity> {
  private final Provider<LocationInteractor> locationInteractorProvider;

  public StartupActivity_MembersInjector(Provider<LocationInteractor> locationInteractorProvider) {
    this.locationInteractorProvider = locationInteractorProvider;
  }

  public static MembersInjector<StartupActivity> create(
      Provider<LocationInteractor> locationInteractorProvider) {
    return new StartupActivity_MembersInjector(locationInteractorProvider);
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    injectLocationInteractor(instance, locationInteractorProvider.get());
  }

  /**
   * Static, so a component that already holds an interactor can set it without building this
   * injector, as DaggerStartupComponent does.
   */
  public static void injectLocationInteractor(
      StartupActivity instance, LocationInteractor locationInteractor) {
    instance.locationInteractor = locationInteractor;
  }
}
