/*
 * Dagger factory for the user interactor: each get call passes a freshly provided Context to the
 * module's providesUserInteractor and returns the result. No instance is cached at this level.
 */
package com.velvevel.find.di.modules;

import android.content.Context;

import com.velvevel.authentication.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesUserInteractorFactory implements Factory<IUserInteractor> {
  private final UserModule module;
  private final Provider<Context> contextProvider;

  public UserModule_ProvidesUserInteractorFactory(UserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public IUserInteractor get() {
    // The module must not return null; otherwise checkNotNull throws with this message.
    return Preconditions.checkNotNull(module.providesUserInteractor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserInteractor> create(UserModule module, Provider<Context> contextProvider) {
    return new UserModule_ProvidesUserInteractorFactory(module, contextProvider);
  }
}
