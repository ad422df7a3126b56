/*
 * Supplies a GeocodeObservable on each get, passing the Context from its provider to
 * ResultsModule.provideGeocoder$JobSeeker_release.
 */
package com.velvevel.search.di.modules;

import android.content.Context;

import com.velvevel.location.GeocodeObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsModule_ProvideGeocoder$JobSeeker_releaseFactory implements Factory<GeocodeObservable> {
  
  private final ResultsModule module;
  
  private final Provider<Context> contextProvider;

  public ResultsModule_ProvideGeocoder$JobSeeker_releaseFactory(ResultsModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context provider is queried on every call, before the module runs. Whether each call
   * returns a new observable depends on ResultsModule, and a null result throws with the message
   * below.
   */
  @Override public GeocodeObservable get() {  
    return Preconditions.checkNotNull(
        module.provideGeocoder$JobSeeker_release(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeocodeObservable> create(ResultsModule module, Provider<Context> contextProvider) {  
    return new ResultsModule_ProvideGeocoder$JobSeeker_releaseFactory(module, contextProvider);
  }
}
