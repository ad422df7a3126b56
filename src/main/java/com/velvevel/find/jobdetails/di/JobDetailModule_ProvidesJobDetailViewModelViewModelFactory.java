/*
 * Builds a JobDetailViewModel through JobDetailModule.providesJobDetailViewModelViewModel, which
 * receives a Retrofit, an IUserInteractor and an ISearchService. The constructor and create only
 * store the module and the three providers. The providers are read only when get is called, so
 * each get asks every one of them again.
 */
package com.velvevel.find.jobdetails.di;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.find.jobdetails.app.JobDetailViewModel;
import com.velvevel.search.app.results.network.service.ISearchService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class JobDetailModule_ProvidesJobDetailViewModelViewModelFactory implements Factory<JobDetailViewModel> {
  private final JobDetailModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<ISearchService> searchServiceProvider;

  public JobDetailModule_ProvidesJobDetailViewModelViewModelFactory(JobDetailModule module,
      Provider<Retrofit> retrofitProvider, Provider<IUserInteractor> userInteractorProvider,
      Provider<ISearchService> searchServiceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.searchServiceProvider = searchServiceProvider;
  }

  @Override
  public JobDetailViewModel get() {
    // Arguments are pulled from the providers left to right: the Retrofit first, then the user
    // interactor, then the search service, matching the module method's parameter order.
    JobDetailViewModel provided = module.providesJobDetailViewModelViewModel(retrofitProvider.get(), userInteractorProvider.get(), searchServiceProvider.get());
    // A null view model is rejected with a NullPointerException, so an injected field never ends
    // up holding null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<JobDetailViewModel> create(JobDetailModule module,
      Provider<Retrofit> retrofitProvider, Provider<IUserInteractor> userInteractorProvider,
      Provider<ISearchService> searchServiceProvider) {
    return new JobDetailModule_ProvidesJobDetailViewModelViewModelFactory(module, retrofitProvider, userInteractorProvider, searchServiceProvider);
  }
}
