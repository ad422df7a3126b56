/*
 * Supplies a PostingAdapter on each get, reading Experiments from its provider and passing it to
 * ResultsModule.providePostingAdapter$JobSeeker_release.
 */
package com.velvevel.search.di.modules;

import com.velvevel.experiments.Experiments;
import com.velvevel.search.app.results.adapters.PostingAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResultsModule_ProvidePostingAdapter$JobSeeker_releaseFactory implements Factory<PostingAdapter> {
  
  private final ResultsModule module;
  
  /**
   * Experiments is fetched when get runs, not at construction, so each adapter receives the
   * provider's value at the moment it is built.
   */
  private final Provider<Experiments> experimentsProvider;

  public ResultsModule_ProvidePostingAdapter$JobSeeker_releaseFactory(ResultsModule module, Provider<Experiments> experimentsProvider) {  
    this.module = module;
    this.experimentsProvider = experimentsProvider;
  }

  @Override public PostingAdapter get() {  
    // A null adapter raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePostingAdapter$JobSeeker_release(experimentsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostingAdapter> create(ResultsModule module, Provider<Experiments> experimentsProvider) {  
    return new ResultsModule_ProvidePostingAdapter$JobSeeker_releaseFactory(module, experimentsProvider);
  }
}
