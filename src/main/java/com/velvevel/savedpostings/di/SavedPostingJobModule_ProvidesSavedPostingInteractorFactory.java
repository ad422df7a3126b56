/*
 * Supplies an ISavedPostingInteractor by calling
 * SavedPostingJobModule.providesSavedPostingInteractor with a Retrofit and a SeekerDatabase taken
 * from the given providers. Nothing is cached, so each get() queries both providers and the module
 * again.
 */
package com.velvevel.savedpostings.di;

import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SavedPostingJobModule_ProvidesSavedPostingInteractorFactory
    implements Factory<ISavedPostingInteractor> {
  private final SavedPostingJobModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SeekerDatabase> seekerDatabaseProvider;

  public SavedPostingJobModule_ProvidesSavedPostingInteractorFactory(
      SavedPostingJobModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SeekerDatabase> seekerDatabaseProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.seekerDatabaseProvider = seekerDatabaseProvider;
  }

  @Override
  public ISavedPostingInteractor get() {
    // The Retrofit provider is queried before the database provider. A null result from the module
    // is reported as a NullPointerException with this message rather than passed on.
    return Preconditions.checkNotNull(
        module.providesSavedPostingInteractor(retrofitProvider.get(), seekerDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; none of the arguments is null-checked, so a null provider
   * surfaces only on get().
   */
  public static Factory<ISavedPostingInteractor> create(
      SavedPostingJobModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SeekerDatabase> seekerDatabaseProvider) {
    return new SavedPostingJobModule_ProvidesSavedPostingInteractorFactory(
        module, retrofitProvider, seekerDatabaseProvider);
  }
}
