/*
 * Supplies a SavedPostingViewModel by handing a SeekerDatabase from its provider to
 * JobDetailModule.providesSavedPostingViewModel on each get call. The constructor and create only
 * store the module and the provider.
 */
package com.velvevel.find.jobdetails.di;

import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.savedpostings.app.SavedPostingViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobDetailModule_ProvidesSavedPostingViewModelFactory implements Factory<SavedPostingViewModel> {
  private final JobDetailModule module;

  private final Provider<SeekerDatabase> seekerDatabaseProvider;

  public JobDetailModule_ProvidesSavedPostingViewModelFactory(JobDetailModule module,
      Provider<SeekerDatabase> seekerDatabaseProvider) {
    this.module = module;
    this.seekerDatabaseProvider = seekerDatabaseProvider;
  }

  @Override
  public SavedPostingViewModel get() {
    // The database is requested at call time, not at construction, and a null view model from the
    // module is turned into a NullPointerException.
    SavedPostingViewModel provided = module.providesSavedPostingViewModel(seekerDatabaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SavedPostingViewModel> create(JobDetailModule module,
      Provider<SeekerDatabase> seekerDatabaseProvider) {
    return new JobDetailModule_ProvidesSavedPostingViewModelFactory(module, seekerDatabaseProvider);
  }
}
