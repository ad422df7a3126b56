/*
 * Dagger factory for the session interactor: get draws a Context from its provider and asks the
 * module for an ISessionInteractor on every call. The factory keeps no result, leaving any reuse
 * to the component.
 */
package com.velvevel.find.di.modules;

import android.content.Context;

import com.velvevel.session.ISessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidesSessionInteractorFactory implements Factory<ISessionInteractor> {
  private final SessionModule module;
  private final Provider<Context> contextProvider;

  public SessionModule_ProvidesSessionInteractorFactory(SessionModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public ISessionInteractor get() {
    // A null interactor from the module is rejected here by a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.providesSessionInteractor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISessionInteractor> create(SessionModule module, Provider<Context> contextProvider) {
    return new SessionModule_ProvidesSessionInteractorFactory(module, contextProvider);
  }
}
