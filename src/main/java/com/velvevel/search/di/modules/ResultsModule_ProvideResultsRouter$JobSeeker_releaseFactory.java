/*
 * Supplies the search results router through Dagger by calling the module's router method on every
 * get(). It needs no other dependencies.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.results.IResultsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultsModule_ProvideResultsRouter$JobSeeker_releaseFactory implements Factory<IResultsRouter> {
  private final ResultsModule module;

  public ResultsModule_ProvideResultsRouter$JobSeeker_releaseFactory(ResultsModule module) {
    this.module = module;
  }

  @Override
  public IResultsRouter get() {
    // A null router from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideResultsRouter$JobSeeker_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IResultsRouter> create(ResultsModule module) {
    return new ResultsModule_ProvideResultsRouter$JobSeeker_releaseFactory(module);
  }
}
