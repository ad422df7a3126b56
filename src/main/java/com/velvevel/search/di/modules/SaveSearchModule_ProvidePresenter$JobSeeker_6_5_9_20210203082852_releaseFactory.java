/*
 * Supplies ISaveSearchPresenter instances to Dagger from a SaveSearchModule method that takes no
 * arguments. The module is fixed at construction and nothing is cached, so each get call runs that
 * method again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SaveSearchModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory implements Factory<ISaveSearchPresenter> {
  private final SaveSearchModule module;

  public SaveSearchModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory(
      SaveSearchModule module) {
    this.module = module;
  }

  @Override
  public ISaveSearchPresenter get() {
    // A null from the module makes checkNotNull throw a NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(module.providePresenter$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SaveSearchModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory create(
      SaveSearchModule module) {
    return new SaveSearchModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory(module);
  }

  /**
   * Static route for a caller that already holds the module, with the same null check as get.
   */
  public static ISaveSearchPresenter proxyProvidePresenter$JobSeeker_6_5_9_20210203082852_release(
      SaveSearchModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter$JobSeeker_6_5_9_20210203082852_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
