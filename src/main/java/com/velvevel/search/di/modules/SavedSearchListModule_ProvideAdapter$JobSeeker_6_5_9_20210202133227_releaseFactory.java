/*
 * Supplies SavedSearchListAdapter instances to Dagger from a SavedSearchListModule method that
 * takes no arguments. The module is held from construction, and each get call runs that method
 * anew, so nothing is cached here.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.suggestions.adapters.SavedSearchListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SavedSearchListModule_ProvideAdapter$JobSeeker_6_5_9_20210202133227_releaseFactory implements Factory<SavedSearchListAdapter> {
  private final SavedSearchListModule module;

  public SavedSearchListModule_ProvideAdapter$JobSeeker_6_5_9_20210202133227_releaseFactory(
      SavedSearchListModule module) {
    this.module = module;
  }

  @Override
  public SavedSearchListAdapter get() {
    // Throws a NullPointerException with this message when the module returns null, so callers
    // never receive a null adapter.
    return Preconditions.checkNotNull(module.provideAdapter$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SavedSearchListModule_ProvideAdapter$JobSeeker_6_5_9_20210202133227_releaseFactory create(
      SavedSearchListModule module) {
    return new SavedSearchListModule_ProvideAdapter$JobSeeker_6_5_9_20210202133227_releaseFactory(module);
  }

  /**
   * Static shortcut that calls the module directly, with the same null check as get.
   */
  public static SavedSearchListAdapter proxyProvideAdapter$JobSeeker_6_5_9_20210202133227_release(
      SavedSearchListModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter$JobSeeker_6_5_9_20210202133227_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
