/*
 * Supplies the factory that creates save-search dialog fragments. get() calls the module method
 * with no arguments, so every call asks the module again.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultsModule_ProvideSaveSearchDialogFactory$JobSeeker_releaseFactory implements Factory<ISaveSearchDialogFragmentFactory> {
  private final ResultsModule module;

  public ResultsModule_ProvideSaveSearchDialogFactory$JobSeeker_releaseFactory(
      ResultsModule module) {
    this.module = module;
  }

  @Override
  public ISaveSearchDialogFragmentFactory get() {
    // checkNotNull turns a null result into a NullPointerException with the message below, so
    // callers can use the returned factory without a null check.
    return Preconditions.checkNotNull(
        module.provideSaveSearchDialogFactory$JobSeeker_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISaveSearchDialogFragmentFactory> create(ResultsModule module) {
    return new ResultsModule_ProvideSaveSearchDialogFactory$JobSeeker_releaseFactory(module);
  }
}
