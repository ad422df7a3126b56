/*
 * Assembles the job detail screen's dependencies from AppComponent and JobDetailModule and injects
 * them into JobDetailActivity. build() requires both. initialize creates adapters for six
 * AppComponent getters, then module factories that depend on them, and finally a members injector
 * over five of the providers. The search service provider feeds the job detail view model, and the
 * Room provider feeds the saved posting view model, so each provider must be assigned before
 * anything that consumes it.
 */
package com.velvevel.worker.di.components;

import android.content.Context;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.events.IEventInteractor;
import com.velvevel.experiments.Experiments;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.find.jobdetails.app.JobDetailActivity;
import com.velvevel.find.jobdetails.app.JobDetailActivity_MembersInjector;
import com.velvevel.find.jobdetails.app.JobDetailViewModel;
import com.velvevel.find.jobdetails.di.JobDetailModule;
import com.velvevel.find.jobdetails.di.JobDetailModule_ProvideSearchService$JobSeeker_releaseFactory;
import com.velvevel.find.jobdetails.di.JobDetailModule_ProvidesEventInteractorFactory;
import com.velvevel.find.jobdetails.di.JobDetailModule_ProvidesJobDetailViewModelViewModelFactory;
import com.velvevel.find.jobdetails.di.JobDetailModule_ProvidesSavedPostingViewModelFactory;
import com.velvevel.savedpostings.app.SavedPostingViewModel;
import com.velvevel.search.app.results.network.service.ISearchService;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.remoteconfig.Settings;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerJobDetailComponent implements JobDetailComponent {
  private Provider<Experiments> getExperimentsProvider;

  private Provider<Settings> getSettingsProvider;

  private Provider<SeekerDatabase> getRoomProvider;

  private Provider<SavedPostingViewModel> providesSavedPostingViewModelProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<IUserInteractor> getUserProvider;

  private Provider<ISearchService> provideSearchService$JobSeeker_releaseProvider;

  private Provider<JobDetailViewModel> providesJobDetailViewModelViewModelProvider;

  private Provider<Context> getContextProvider;

  private Provider<IEventInteractor> providesEventInteractorProvider;

  private MembersInjector<JobDetailActivity> jobDetailActivityMembersInjector;

  private DaggerJobDetailComponent(Builder builder) {
    // The builder is read only during this call, so later changes to it do not affect the
    // component.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("deprecation")
  private void initialize(final Builder builder) {
    this.getSettingsProvider =
        new com_velvevel_find_di_components_AppComponent_getSettings(builder.appComponent);
    this.getExperimentsProvider =
        new com_velvevel_find_di_components_AppComponent_getExperiments(builder.appComponent);
    this.getRoomProvider =
        new com_velvevel_find_di_components_AppComponent_getRoom(builder.appComponent);
    // Combines the module with the Room provider to supply the saved posting view model.
    this.providesSavedPostingViewModelProvider =
        JobDetailModule_ProvidesSavedPostingViewModelFactory.create(
            builder.jobDetailModule, getRoomProvider);
    this.getRetrofitProvider =
        new com_velvevel_find_di_components_AppComponent_getRetrofit(builder.appComponent);
    this.getUserProvider =
        new com_velvevel_find_di_components_AppComponent_getUser(builder.appComponent);
    // The search service is derived from Retrofit and then reused as an input below, so it must be
    // set before the view model factory.
    this.provideSearchService$JobSeeker_releaseProvider =
        JobDetailModule_ProvideSearchService$JobSeeker_releaseFactory.create(
            builder.jobDetailModule, getRetrofitProvider);
    // Receives Retrofit both directly and through the search service provider, along with the user
    // provider.
    this.providesJobDetailViewModelViewModelProvider =
        JobDetailModule_ProvidesJobDetailViewModelViewModelFactory.create(
            builder.jobDetailModule,
            getRetrofitProvider,
            getUserProvider,
            provideSearchService$JobSeeker_releaseProvider);
    this.getContextProvider =
        new com_velvevel_find_di_components_AppComponent_getContext(builder.appComponent);
    // The event interactor depends only on the module and AppComponent's Context provider.
    this.providesEventInteractorProvider =
        JobDetailModule_ProvidesEventInteractorFactory.create(
            builder.jobDetailModule, getContextProvider);
    // Five providers, not instances, are handed over, and values are drawn from them when
    // injectMembers runs.
    this.jobDetailActivityMembersInjector =
        JobDetailActivity_MembersInjector.create(
            getSettingsProvider,
            getExperimentsProvider,
            providesSavedPostingViewModelProvider,
            providesJobDetailViewModelViewModelProvider,
            providesEventInteractorProvider);
  }

  @Override
  public void inject(JobDetailActivity jobDetailActivity) {
    // Fills the activity's injectable members. The activity instance comes from the caller.
    jobDetailActivityMembersInjector.injectMembers(jobDetailActivity);
  }

  public static final class Builder {
    /**
     * Both fields stay null until their setters run, and build() rejects either one being null.
     */
    private JobDetailModule jobDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the app component, so when both are missing the error names
     * JobDetailModule.
     */
    public JobDetailComponent build() {
      if (jobDetailModule == null) {
        throw new IllegalStateException(JobDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerJobDetailComponent(this);
    }

    public Builder jobDetailModule(JobDetailModule jobDetailModule) {
      this.jobDetailModule = Preconditions.checkNotNull(jobDetailModule);
      return this;
    }

    /**
     * Kept as a no-op: the module is null-checked and then dropped, since no provider in this
     * component uses it.
     */
    @Deprecated
    public Builder realmModule(RealmModule realmModule) {
      Preconditions.checkNotNull(realmModule);
      return this;
    }

    /**
     * A null argument throws immediately, so build() sees null only when this setter was skipped.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  // Each nested class adapts one AppComponent getter to Provider, calling it on every get() and
  // rejecting null with the shared message. The other five classes follow the same pattern.
  private static class com_velvevel_find_di_components_AppComponent_getSettings
      implements Provider<Settings> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getSettings(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Settings get() {
      return Preconditions.checkNotNull(
          appComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_velvevel_find_di_components_AppComponent_getExperiments
      implements Provider<Experiments> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getExperiments(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Experiments get() {
      return Preconditions.checkNotNull(
          appComponent.getExperiments(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Supplies the Room database handle, which feeds only the saved posting view model factory.
  private static class com_velvevel_find_di_components_AppComponent_getRoom
      implements Provider<SeekerDatabase> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getRoom(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SeekerDatabase get() {
      return Preconditions.checkNotNull(
          appComponent.getRoom(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Retrofit from here has two consumers: the search service factory and the job detail view model
  // factory.
  private static class com_velvevel_find_di_components_AppComponent_getRetrofit
      implements Provider<Retrofit> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getRetrofit(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_velvevel_find_di_components_AppComponent_getUser
      implements Provider<IUserInteractor> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getUser(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IUserInteractor get() {
      return Preconditions.checkNotNull(
          appComponent.getUser(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // The Context from here is used only by the event interactor factory.
  private static class com_velvevel_find_di_components_AppComponent_getContext
      implements Provider<Context> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getContext(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
