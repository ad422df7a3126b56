/*
 * Builds an ISavedPostingInteractor for the graph by passing a Retrofit and a SeekerDatabase, each
 * taken from an injected provider, to the MapModule instance's providesSavedPostingInteractor. The
 * factory keeps no result, so every get() fetches both dependencies and calls the module again.
 */
package com.velvevel.worker.di.modules;

import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MapModule_ProvidesSavedPostingInteractorFactory implements Factory<ISavedPostingInteractor> {
  private final MapModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SeekerDatabase> seekerDatabaseProvider;

  public MapModule_ProvidesSavedPostingInteractorFactory(MapModule module,
      Provider<Retrofit> retrofitProvider, Provider<SeekerDatabase> seekerDatabaseProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.seekerDatabaseProvider = seekerDatabaseProvider;
  }

  @Override
  public ISavedPostingInteractor get() {
    // Java evaluates the arguments left to right, so Retrofit is requested before SeekerDatabase.
    // A null return throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesSavedPostingInteractor(retrofitProvider.get(), seekerDatabaseProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISavedPostingInteractor> create(MapModule module,
      Provider<Retrofit> retrofitProvider, Provider<SeekerDatabase> seekerDatabaseProvider) {
    return new MapModule_ProvidesSavedPostingInteractorFactory(module, retrofitProvider, seekerDatabaseProvider);
  }
}
