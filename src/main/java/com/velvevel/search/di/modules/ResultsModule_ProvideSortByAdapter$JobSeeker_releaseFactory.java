/*
 * Supplies the sort-by adapter by calling the module with no arguments on every get().
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.results.adapters.SortByAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultsModule_ProvideSortByAdapter$JobSeeker_releaseFactory implements Factory<SortByAdapter> {
  private final ResultsModule module;

  public ResultsModule_ProvideSortByAdapter$JobSeeker_releaseFactory(ResultsModule module) {
    this.module = module;
  }

  @Override
  public SortByAdapter get() {
    // A null adapter from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSortByAdapter$JobSeeker_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SortByAdapter> create(ResultsModule module) {
    return new ResultsModule_ProvideSortByAdapter$JobSeeker_releaseFactory(module);
  }
}
