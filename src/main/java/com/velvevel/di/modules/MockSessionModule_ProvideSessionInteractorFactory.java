/*
 * Dagger Factory that delegates to MockSessionModule.provideSessionInteractor; it keeps only the
 * module and needs no other dependency.
 */
package com.velvevel.di.modules;

import com.velvevel.session.ISessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MockSessionModule_ProvideSessionInteractorFactory implements Factory<ISessionInteractor> {
  private final MockSessionModule module;
  public MockSessionModule_ProvideSessionInteractorFactory(MockSessionModule module) {  
    this.module = module;
  }

  /**
   * Each call returns whatever the module makes, a new instance here, and throws if that is null.
   */
  @Override public ISessionInteractor get() {  
    return Preconditions.checkNotNull(
        module.provideSessionInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISessionInteractor> create(MockSessionModule module) {  
    return new MockSessionModule_ProvideSessionInteractorFactory(module);
  }
}
