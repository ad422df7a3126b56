/*
 * Fills the five interactor and service fields of a SavedSearchDeleteService by Dagger field
 * injection. A component builds one injector through create, passing one Provider per dependency,
 * and later calls injectMembers on an instance that already exists. Each call asks every Provider
 * for a value, so whether the service gets a shared or a new object depends on how that Provider
 * is scoped. Because the fields are assigned from this class, they cannot be private, and they
 * stay null until injectMembers runs.
 */
package com.velvevel.search.app.results.job.service;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.search.app.saved.data.ILocalSavedSearchService;
import com.velvevel.search.app.saved.network.service.ISavedSearchService;
import com.velvevel.session.ISessionInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedSearchDeleteService_MembersInjector implements MembersInjector<SavedSearchDeleteService> {
  private final Provider<IEventInteractor> mEventInteractorProvider;

  private final Provider<ILocalSavedSearchService> mLocalSavedSearchServiceProvider;

  private final Provider<ISavedSearchService> mSavedSearchServiceProvider;

  private final Provider<ISessionInteractor> mSessionInteractorProvider;

  private final Provider<IUserInteractor> mUserInteractorProvider;

  public SavedSearchDeleteService_MembersInjector(Provider<IEventInteractor> mEventInteractorProvider, Provider<ILocalSavedSearchService> mLocalSavedSearchServiceProvider, Provider<ISavedSearchService> mSavedSearchServiceProvider, Provider<ISessionInteractor> mSessionInteractorProvider, Provider<IUserInteractor> mUserInteractorProvider) {  
    this.mEventInteractorProvider = mEventInteractorProvider;
    this.mLocalSavedSearchServiceProvider = mLocalSavedSearchServiceProvider;
    this.mSavedSearchServiceProvider = mSavedSearchServiceProvider;
    this.mSessionInteractorProvider = mSessionInteractorProvider;
    this.mUserInteractorProvider = mUserInteractorProvider;
  }

  /**
   * Static factory that only forwards to the constructor, with the arguments in the same order as
   * the fields.
   */
  public static MembersInjector<SavedSearchDeleteService> create(Provider<IEventInteractor> mEventInteractorProvider, Provider<ILocalSavedSearchService> mLocalSavedSearchServiceProvider, Provider<ISavedSearchService> mSavedSearchServiceProvider, Provider<ISessionInteractor> mSessionInteractorProvider, Provider<IUserInteractor> mUserInteractorProvider) {  
      return new SavedSearchDeleteService_MembersInjector(mEventInteractorProvider, mLocalSavedSearchServiceProvider, mSavedSearchServiceProvider, mSessionInteractorProvider, mUserInteractorProvider);
  }

  @Override
  public void injectMembers(SavedSearchDeleteService instance) {  
    // Rejects a null target up front with a NullPointerException instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Each field is fetched from its Provider at injection time, in declaration order.
    instance.mEventInteractor = mEventInteractorProvider.get();  
    instance.mLocalSavedSearchService = mLocalSavedSearchServiceProvider.get();  
    instance.mSavedSearchService = mSavedSearchServiceProvider.get();  
    instance.mSessionInteractor = mSessionInteractorProvider.get();  
    instance.mUserInteractor = mUserInteractorProvider.get();
  }

}
