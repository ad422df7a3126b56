/*
 * Supplies a FacetAdapter by calling ResultsModule.provideFacetAdapter$JobSeeker_release on every
 * get. No other provider is involved.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.results.adapters.FacetAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultsModule_ProvideFacetAdapter$JobSeeker_releaseFactory implements Factory<FacetAdapter> {
  
  private final ResultsModule module;

  public ResultsModule_ProvideFacetAdapter$JobSeeker_releaseFactory(ResultsModule module) {  
    this.module = module;
  }

  @Override public FacetAdapter get() {  
    // A null from the module becomes a NullPointerException with this message, so consumers never
    // receive a null adapter.
    return Preconditions.checkNotNull(
        module.provideFacetAdapter$JobSeeker_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacetAdapter> create(ResultsModule module) {  
    return new ResultsModule_ProvideFacetAdapter$JobSeeker_releaseFactory(module);
  }
}
