/*
 * Supplies the saved-posting interactor through Dagger by combining a Retrofit instance and the
 * SeekerDatabase. Each get() reads both providers and calls the module method again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResultsModule_ProvideSavedPostingInteractor$JobSeeker_releaseFactory implements Factory<ISavedPostingInteractor> {
  private final ResultsModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Database provider read on every get(). Whether each interactor sees the same database object
   * depends on how the provider is scoped.
   */
  private final Provider<SeekerDatabase> seekerDatabaseProvider;

  public ResultsModule_ProvideSavedPostingInteractor$JobSeeker_releaseFactory(
      ResultsModule module, Provider<Retrofit> retrofitProvider,
      Provider<SeekerDatabase> seekerDatabaseProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.seekerDatabaseProvider = seekerDatabaseProvider;
  }

  @Override
  public ISavedPostingInteractor get() {
    // Retrofit is read before the database. A null interactor from the module is turned into a
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideSavedPostingInteractor$JobSeeker_release(
            retrofitProvider.get(), 
            seekerDatabaseProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISavedPostingInteractor> create(ResultsModule module,
      Provider<Retrofit> retrofitProvider, Provider<SeekerDatabase> seekerDatabaseProvider) {
    return new ResultsModule_ProvideSavedPostingInteractor$JobSeeker_releaseFactory(module, retrofitProvider, seekerDatabaseProvider);
  }
}
