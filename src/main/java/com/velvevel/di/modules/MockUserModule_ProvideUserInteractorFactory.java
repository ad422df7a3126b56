/*
 * Dagger Factory over MockUserModule.provideUserInteractor, holding only the module.
 */
package com.velvevel.di.modules;

import com.velvevel.authentication.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MockUserModule_ProvideUserInteractorFactory implements Factory<IUserInteractor> {
  private final MockUserModule module;
  public MockUserModule_ProvideUserInteractorFactory(MockUserModule module) {  
    this.module = module;
  }

  /**
   * Each call yields a fresh MockUserInteractor. Because the user is static, setUser on one is
   * seen by all. A null result would throw.
   */
  @Override public IUserInteractor get() {  
    return Preconditions.checkNotNull(
        module.provideUserInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserInteractor> create(MockUserModule module) {  
    return new MockUserModule_ProvideUserInteractorFactory(module);
  }
}
