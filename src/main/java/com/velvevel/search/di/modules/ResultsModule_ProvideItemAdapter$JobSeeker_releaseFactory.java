/*
 * Supplies a FacetItemAdapter on each get by calling
 * ResultsModule.provideItemAdapter$JobSeeker_release, which takes no arguments.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.results.adapters.FacetItemAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultsModule_ProvideItemAdapter$JobSeeker_releaseFactory implements Factory<FacetItemAdapter> {
  
  private final ResultsModule module;

  public ResultsModule_ProvideItemAdapter$JobSeeker_releaseFactory(ResultsModule module) {  
    this.module = module;
  }

  @Override public FacetItemAdapter get() {  
    // Checks the module's result for null, so a missing adapter fails here with a
    // NullPointerException and not later where it is used.
    return Preconditions.checkNotNull(
        module.provideItemAdapter$JobSeeker_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacetItemAdapter> create(ResultsModule module) {  
    return new ResultsModule_ProvideItemAdapter$JobSeeker_releaseFactory(module);
  }
}
