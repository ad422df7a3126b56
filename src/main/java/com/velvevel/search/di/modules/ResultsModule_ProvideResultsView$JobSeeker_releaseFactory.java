/*
 * Supplies the search results view through Dagger by calling the module's view method on every
 * get(). It needs no other dependencies.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.results.IResultsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultsModule_ProvideResultsView$JobSeeker_releaseFactory implements Factory<IResultsView> {
  private final ResultsModule module;

  public ResultsModule_ProvideResultsView$JobSeeker_releaseFactory(ResultsModule module) {
    this.module = module;
  }

  @Override
  public IResultsView get() {
    // A null view from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideResultsView$JobSeeker_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IResultsView> create(ResultsModule module) {
    return new ResultsModule_ProvideResultsView$JobSeeker_releaseFactory(module);
  }
}
