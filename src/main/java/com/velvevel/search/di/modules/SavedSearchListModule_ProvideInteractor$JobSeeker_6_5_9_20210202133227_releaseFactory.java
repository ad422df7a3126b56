/*
 * Supplies ISaveSearchInteractor instances to Dagger from a SavedSearchListModule method that
 * takes no arguments, so no service provider is involved. Each get call runs that method anew, and
 * nothing is cached here.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedSearchListModule_ProvideInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<ISaveSearchInteractor> {
  private final SavedSearchListModule module;

  public SavedSearchListModule_ProvideInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SavedSearchListModule module) {
    this.module = module;
  }

  @Override
  public ISaveSearchInteractor get() {
    // Throws a NullPointerException with this message when the module returns null, so callers
    // never receive a null interactor.
    return Preconditions.checkNotNull(module.provideInteractor$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SavedSearchListModule_ProvideInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SavedSearchListModule module) {
    return new SavedSearchListModule_ProvideInteractor$JobSeeker_6_5_9_20210202133227_releaseFactory(module);
  }

  /**
   * Static shortcut that calls the module directly, with the same null check as get.
   */
  public static ISaveSearchInteractor proxyProvideInteractor$JobSeeker_6_5_9_20210202133227_release(
      SavedSearchListModule instance) {
    return Preconditions.checkNotNull(instance.provideInteractor$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
