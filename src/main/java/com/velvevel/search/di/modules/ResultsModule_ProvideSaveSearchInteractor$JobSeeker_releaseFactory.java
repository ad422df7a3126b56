/*
 * Supplies the save-search interactor through Dagger from four dependencies: an Android Context, a
 * local saved-search store, a remote saved-search service and a ComponentName. get() reads each
 * provider once, in that order, and hands the values to the module's method. The module instance
 * is fixed at construction. Nothing is resolved until get() is called, and each call repeats every
 * lookup.
 */
package com.velvevel.search.di.modules;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.search.app.saved.ISaveSearchInteractor;
import com.velvevel.search.app.saved.data.ILocalSavedSearchService;
import com.velvevel.search.app.saved.network.service.ISavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsModule_ProvideSaveSearchInteractor$JobSeeker_releaseFactory implements Factory<ISaveSearchInteractor> {
  private final ResultsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ILocalSavedSearchService> localSavedSearchServiceProvider;

  private final Provider<ISavedSearchService> savedSearchServiceProvider;

  /**
   * ComponentName that is passed on to the interactor. This factory only forwards it and never
   * checks what it names.
   */
  private final Provider<ComponentName> savedSearchDeleteServiceComponentNameProvider;

  public ResultsModule_ProvideSaveSearchInteractor$JobSeeker_releaseFactory(ResultsModule module,
      Provider<Context> contextProvider,
      Provider<ILocalSavedSearchService> localSavedSearchServiceProvider,
      Provider<ISavedSearchService> savedSearchServiceProvider,
      Provider<ComponentName> savedSearchDeleteServiceComponentNameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localSavedSearchServiceProvider = localSavedSearchServiceProvider;
    this.savedSearchServiceProvider = savedSearchServiceProvider;
    this.savedSearchDeleteServiceComponentNameProvider = savedSearchDeleteServiceComponentNameProvider;
  }

  @Override
  public ISaveSearchInteractor get() {
    // The four providers are read in the order the module method declares its parameters. If the
    // module returns null, a NullPointerException with the message below is thrown, so callers
    // never receive a null interactor.
    return Preconditions.checkNotNull(
        module.provideSaveSearchInteractor$JobSeeker_release(
            contextProvider.get(), 
            localSavedSearchServiceProvider.get(), 
            savedSearchServiceProvider.get(), 
            savedSearchDeleteServiceComponentNameProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same arguments and order as the constructor, returned as Factory<ISaveSearchInteractor>.
   */
  public static Factory<ISaveSearchInteractor> create(ResultsModule module,
      Provider<Context> contextProvider,
      Provider<ILocalSavedSearchService> localSavedSearchServiceProvider,
      Provider<ISavedSearchService> savedSearchServiceProvider,
      Provider<ComponentName> savedSearchDeleteServiceComponentNameProvider) {
    return new ResultsModule_ProvideSaveSearchInteractor$JobSeeker_releaseFactory(module, contextProvider, localSavedSearchServiceProvider, savedSearchServiceProvider, savedSearchDeleteServiceComponentNameProvider);
  }
}
