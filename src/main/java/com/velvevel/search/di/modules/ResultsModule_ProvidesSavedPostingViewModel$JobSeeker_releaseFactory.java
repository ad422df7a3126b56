/*
 * Supplies a SavedPostingViewModel built from the SeekerDatabase. Each get() reads the database
 * provider and asks the module for a view model again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.savedpostings.app.SavedPostingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsModule_ProvidesSavedPostingViewModel$JobSeeker_releaseFactory implements Factory<SavedPostingViewModel> {
  private final ResultsModule module;

  private final Provider<SeekerDatabase> seekerDatabaseProvider;

  public ResultsModule_ProvidesSavedPostingViewModel$JobSeeker_releaseFactory(
      ResultsModule module, Provider<SeekerDatabase> seekerDatabaseProvider) {
    this.module = module;
    this.seekerDatabaseProvider = seekerDatabaseProvider;
  }

  @Override
  public SavedPostingViewModel get() {
    // checkNotNull turns a null view model from the module into a NullPointerException, so callers
    // never need their own null check.
    return Preconditions.checkNotNull(
        module.providesSavedPostingViewModel$JobSeeker_release(seekerDatabaseProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SavedPostingViewModel> create(ResultsModule module,
      Provider<SeekerDatabase> seekerDatabaseProvider) {
    return new ResultsModule_ProvidesSavedPostingViewModel$JobSeeker_releaseFactory(module, seekerDatabaseProvider);
  }
}
