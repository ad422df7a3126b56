/*
 * Fills the two injectable fields of SavedPostingJobService, the saved-posting interactor and the
 * user interactor, from providers given at construction. The fields are written directly, so they
 * cannot be private.
 */
package com.velvevel.savedpostings.job;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedPostingJobService_MembersInjector
    implements MembersInjector<SavedPostingJobService> {
  private final Provider<ISavedPostingInteractor> savedPostingInteractorProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  public SavedPostingJobService_MembersInjector(
      Provider<ISavedPostingInteractor> savedPostingInteractorProvider,
      Provider<IUserInteractor> userInteractorProvider) {
    this.savedPostingInteractorProvider = savedPostingInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
  }

  public static MembersInjector<SavedPostingJobService> create(
      Provider<ISavedPostingInteractor> savedPostingInteractorProvider,
      Provider<IUserInteractor> userInteractorProvider) {
    return new SavedPostingJobService_MembersInjector(
        savedPostingInteractorProvider, userInteractorProvider);
  }

  @Override
  public void injectMembers(SavedPostingJobService instance) {
    // Rejects null with an explicit message before any provider is queried, so a null service
    // triggers no provider side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The interactor is requested before the user interactor, and each provider is queried once
    // per injection.
    instance.savedPostingInteractor = savedPostingInteractorProvider.get();
    instance.userInteractor = userInteractorProvider.get();
  }
}
