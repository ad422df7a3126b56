/*
 * Dagger factory supplying Experiments by calling the module's provides method with five
 * dependencies taken from providers: context, settings, event interactor, user interactor and
 * session interactor. Each get call queries every provider and calls the module again, so nothing
 * is cached at this level. create builds an instance from the same arguments as the constructor.
 */
package com.velvevel.find.di.modules;

import android.content.Context;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.experiments.Experiments;
import com.velvevel.session.ISessionInteractor;
import com.velvevel.remoteconfig.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExperimentsModule_ProvidesExperiments$JobSeeker_releaseFactory implements Factory<Experiments> {
  private final ExperimentsModule module;
  /**
   * Providers are stored rather than values, so each dependency is obtained only when get runs.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<IEventInteractor> eventInteractorProvider;
  private final Provider<IUserInteractor> userInteractorProvider;
  private final Provider<ISessionInteractor> sessionInteractorProvider;

  public ExperimentsModule_ProvidesExperiments$JobSeeker_releaseFactory(ExperimentsModule module, Provider<Context> contextProvider, Provider<Settings> settingsProvider, Provider<IEventInteractor> eventInteractorProvider, Provider<IUserInteractor> userInteractorProvider, Provider<ISessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.eventInteractorProvider = eventInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override 
  public Experiments get() {
    // Arguments are evaluated left to right, context first and session interactor last; if one
    // provider throws, the later ones are not called, and a null Experiments fails the not-null
    // check with this message.
    return Preconditions.checkNotNull(module.providesExperiments$JobSeeker_6_5_9_20210203082852_release(contextProvider.get(), settingsProvider.get(), eventInteractorProvider.get(), userInteractorProvider.get(), sessionInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Experiments> create(ExperimentsModule module, Provider<Context> contextProvider, Provider<Settings> settingsProvider, Provider<IEventInteractor> eventInteractorProvider, Provider<IUserInteractor> userInteractorProvider, Provider<ISessionInteractor> sessionInteractorProvider) {
    return new ExperimentsModule_ProvidesExperiments$JobSeeker_releaseFactory(module, contextProvider, settingsProvider, eventInteractorProvider, userInteractorProvider, sessionInteractorProvider);
  }
}
