/*
 * Builds the object graph for the search results screen. A Builder collects the results,
 * results-events and Realm modules plus the application-level AppComponent, and construction wires
 * a Provider for every dependency before inject fills a SearchResultsActivity. Application-wide
 * objects such as Context, Retrofit, Moshi, the Room database and the user, session and location
 * interactors come from AppComponent through small nested Provider classes. Screen-specific
 * objects come from the module factories. Providers are chained, so the presenter's provider holds
 * the view, router, interactor, event and indexer providers, and values are only requested when
 * inject runs.
 */
package com.velvevel.worker.di.components;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.app.IPresenter;
import com.velvevel.authentication.IUserInteractor;
import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.experiments.Experiments;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.location.GeocodeObservable;
import com.velvevel.location.LocationInteractor;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;
import com.velvevel.savedpostings.app.SavedPostingViewModel;
import com.velvevel.search.app.index.SearchAppIndexerInteractor;
import com.velvevel.search.app.results.IResultsInteractor;
import com.velvevel.search.app.results.IResultsRouter;
import com.velvevel.search.app.results.IResultsView;
import com.velvevel.search.app.results.adapters.PostingAdapter;
import com.velvevel.search.app.results.adapters.SortByAdapter;
import com.velvevel.search.app.results.data.IStoredSearchService;
import com.velvevel.search.app.results.network.service.ISearchService;
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory;
import com.velvevel.search.app.saved.ISaveSearchInteractor;
import com.velvevel.search.app.saved.data.ILocalSavedSearchService;
import com.velvevel.search.app.saved.network.service.ISavedSearchService;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.search.di.modules.RealmModule_ProvidesRealmConfigurationFactory;
import com.velvevel.search.di.modules.ResultsEventsModule;
import com.velvevel.search.di.modules.ResultsEventsModule_ProvideEventInteractorFactory;
import com.velvevel.search.di.modules.ResultsModule;
import com.velvevel.search.di.modules.ResultsModule_ProvideGeocoder$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvidePostingAdapter$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideResultsInteractor$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideResultsPresenter$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideResultsRouter$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideResultsView$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideSaveSearchDialogFactory$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideSaveSearchInteractor$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideSavedPostingInteractor$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideSavedSearchService$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideSearchAppIndexer$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideSearchService$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideSortByAdapter$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvideStoredSearchResultsService$JobSeeker_releaseFactory;
import com.velvevel.search.di.modules.ResultsModule_ProvidesSavedPostingViewModel$JobSeeker_releaseFactory;
import com.velvevel.session.ISessionInteractor;
import com.velvevel.remoteconfig.Settings;
import com.velvevel.worker.di.modules.IntentModule;
import com.velvevel.worker.di.modules.IntentModule_PostingKeyFactory;
import com.velvevel.worker.di.modules.IntentModule_ProvideAuthenticationIntentFactory;
import com.velvevel.worker.di.modules.IntentModule_ProvidePayloadKeyFactory;
import com.velvevel.worker.di.modules.IntentModule_ProvidePositionKeyFactory;
import com.velvevel.worker.di.modules.IntentModule_ProvideSearchSuggestionIntentFactory;
import com.velvevel.worker.di.modules.IntentModule_ProvideUriKeyFactory;
import com.velvevel.worker.search.SearchResultsActivity;
import com.velvevel.worker.search.SearchResultsActivity_MembersInjector;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every field is assigned exactly once, in initialize, and is only read afterwards, so the
 * provider graph does not change after construction.
 */
@SuppressWarnings("optional") public final class DaggerSearchResultsComponent implements SearchResultsComponent {
  /**
   * Providers named get... wrap AppComponent methods through the nested classes below. Those named
   * provide... come from module factories, except
   * provideSavedSearchDeleteServiceComponentProvider, which also wraps AppComponent.
   */
  private Provider<Context> getContextProvider;

  private Provider<IEventTrackingQueueService> getEventTrackingQueueServiceProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<RealmConfiguration> providesRealmConfigurationProvider;

  private Provider<Moshi> getMoshiProvider;

  private Provider<Experiments> getExperimentsProvider;

  private Provider<PostingAdapter> providePostingAdapter$JobSeeker_releaseProvider;

  private Provider<SortByAdapter> provideSortByAdapter$JobSeeker_releaseProvider;

  private Provider<IResultsView> provideResultsView$JobSeeker_releaseProvider;

  private Provider<IResultsRouter> provideResultsRouter$JobSeeker_releaseProvider;

  private Provider<ISearchService> provideSearchService$JobSeeker_releaseProvider;

  private Provider<SeekerDatabase> getRoomProvider;

  private Provider<ISavedPostingInteractor> provideSavedPostingInteractor$JobSeeker_releaseProvider;

  private Provider<IStoredSearchService> provideStoredSearchResultsService$JobSeeker_releaseProvider;

  private Provider<IResultsInteractor> provideResultsInteractor$JobSeeker_releaseProvider;

  private Provider<ILocalSavedSearchService> provideLocalSavedSearchService$JobSeeker_releaseProvider;

  private Provider<ISavedSearchService> provideSavedSearchService$JobSeeker_releaseProvider;

  /**
   * There are two ComponentName providers. This one feeds the save-search interactor, and
   * getEventTrackingServiceComponentProvider feeds the event interactor. Because both have the
   * same type, mixing them up would still compile but would hand each interactor the other's
   * component name.
   */
  private Provider<ComponentName> provideSavedSearchDeleteServiceComponentProvider;

  private Provider<ISaveSearchInteractor> provideSaveSearchInteractor$JobSeeker_releaseProvider;

  private Provider<IUserInteractor> getUserProvider;

  private Provider<ComponentName> getEventTrackingServiceComponentProvider;

  private Provider<IEventInteractor> provideEventInteractorProvider;

  private Provider<ISessionInteractor> getSessionProvider;

  private Provider<GeocodeObservable> provideGeocoder$JobSeeker_releaseProvider;

  private Provider<SearchAppIndexerInteractor> provideSearchAppIndexer$JobSeeker_releaseProvider;

  /**
   * Root of the presenter graph. It holds eight other providers (view, router, results interactor,
   * save-search interactor, user, event interactor, session and app indexer), so one get on it can
   * fan out across most of this component.
   */
  private Provider<IPresenter> provideResultsPresenter$JobSeeker_releaseProvider;

  private Provider<ISaveSearchDialogFragmentFactory> provideSaveSearchDialogFactory$JobSeeker_releaseProvider;

  private Provider<LocationInteractor> getLocationProvider;

  private Provider<SavedPostingViewModel> providesSavedPostingViewModel$JobSeeker_releaseProvider;

  private Provider<Settings> getSettingsProvider;

  /**
   * Holds the fourteen providers that the activity's injected members need, in the argument order
   * that SearchResultsActivity_MembersInjector.create takes.
   */
  private MembersInjector<SearchResultsActivity> searchResultsActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already rejected missing
   * required modules or supplied a default. Because of that, initialize can read the builder
   * fields without null checks.
   */
  private DaggerSearchResultsComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts with no modules set. resultsModule, resultsEventsModule and appComponent must be
   * supplied before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order, because each factory receives the provider objects it
   * is given at create time. A provider must therefore be assigned before any later create call
   * takes it. For example, getContextProvider is set before the Realm configuration, results
   * interactor, save-search interactor, geocoder and indexer factories read it. Moving a create
   * above the assignment of one of its inputs would pass that still-null field into the factory.
   * The nested AppComponent providers only store the component here; their getters run later, on
   * get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Created first because both the posting adapter factory and the activity's members injector
    // take it.
    this.getExperimentsProvider = new ExperimentsProvider(builder.appComponent);
    this.providePostingAdapter$JobSeeker_releaseProvider =
        ResultsModule_ProvidePostingAdapter$JobSeeker_releaseFactory.create(
            builder.resultsModule, getExperimentsProvider);
    this.provideSortByAdapter$JobSeeker_releaseProvider =
        ResultsModule_ProvideSortByAdapter$JobSeeker_releaseFactory.create(
            builder.resultsModule);
    this.provideResultsView$JobSeeker_releaseProvider =
        ResultsModule_ProvideResultsView$JobSeeker_releaseFactory.create(builder.resultsModule);
    this.provideResultsRouter$JobSeeker_releaseProvider =
        ResultsModule_ProvideResultsRouter$JobSeeker_releaseFactory.create(
            builder.resultsModule);
    this.getContextProvider = new ContextProvider(builder.appComponent);
    this.getRetrofitProvider = new RetrofitProvider(builder.appComponent);
    this.provideSearchService$JobSeeker_releaseProvider =
        ResultsModule_ProvideSearchService$JobSeeker_releaseFactory.create(
            builder.resultsModule, getRetrofitProvider);
    this.getRoomProvider = new RoomProvider(builder.appComponent);
    // Saved postings need both the network (Retrofit) and the local Room database, sharing the
    // same Retrofit provider as the search service above.
    this.provideSavedPostingInteractor$JobSeeker_releaseProvider =
        ResultsModule_ProvideSavedPostingInteractor$JobSeeker_releaseFactory.create(
            builder.resultsModule, getRetrofitProvider, getRoomProvider);
    // Built from the Context provider. Both the stored-search-results service and the local
    // saved-search service below read it.
    this.providesRealmConfigurationProvider =
        RealmModule_ProvidesRealmConfigurationFactory.create(
            builder.realmModule, getContextProvider);
    this.getMoshiProvider = new MoshiProvider(builder.appComponent);
    this.provideStoredSearchResultsService$JobSeeker_releaseProvider =
        ResultsModule_ProvideStoredSearchResultsService$JobSeeker_releaseFactory.create(
            builder.resultsModule, providesRealmConfigurationProvider, getMoshiProvider);
    // Combines network search, saved postings and stored results. No caching wrapper is applied
    // here, so whether repeated get calls return the same objects depends on the factories and
    // modules.
    this.provideResultsInteractor$JobSeeker_releaseProvider =
        ResultsModule_ProvideResultsInteractor$JobSeeker_releaseFactory.create(
            builder.resultsModule,
            getContextProvider,
            provideSearchService$JobSeeker_releaseProvider,
            provideSavedPostingInteractor$JobSeeker_releaseProvider,
            provideStoredSearchResultsService$JobSeeker_releaseProvider);
    this.provideLocalSavedSearchService$JobSeeker_releaseProvider =
        ResultsModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory.create(
            builder.resultsModule, providesRealmConfigurationProvider);
    this.provideSavedSearchService$JobSeeker_releaseProvider =
        ResultsModule_ProvideSavedSearchService$JobSeeker_releaseFactory.create(
            builder.resultsModule, getRetrofitProvider);
    this.provideSavedSearchDeleteServiceComponentProvider =
        new SavedSearchDeleteServiceComponentProvider(builder.appComponent);
    this.provideSaveSearchInteractor$JobSeeker_releaseProvider =
        ResultsModule_ProvideSaveSearchInteractor$JobSeeker_releaseFactory.create(
            builder.resultsModule,
            getContextProvider,
            provideLocalSavedSearchService$JobSeeker_releaseProvider,
            provideSavedSearchService$JobSeeker_releaseProvider,
            provideSavedSearchDeleteServiceComponentProvider);
    this.getUserProvider = new UserProvider(builder.appComponent);
    this.getEventTrackingQueueServiceProvider =
        new EventTrackingQueueServiceProvider(builder.appComponent);
    this.getEventTrackingServiceComponentProvider =
        new EventTrackingServiceComponentProvider(builder.appComponent);
    // This factory receives builder.resultsEventsModule, which is why build rejects a missing
    // ResultsEventsModule rather than creating a default. Its queue service and service component
    // name both come from AppComponent.
    this.provideEventInteractorProvider =
        ResultsEventsModule_ProvideEventInteractorFactory.create(
            builder.resultsEventsModule,
            getEventTrackingQueueServiceProvider,
            getEventTrackingServiceComponentProvider);
    this.getSessionProvider = new SessionProvider(builder.appComponent);
    // The geocoder provider is only consumed by the app indexer factory on the next statement,
    // which needs both Context and geocoding.
    this.provideGeocoder$JobSeeker_releaseProvider =
        ResultsModule_ProvideGeocoder$JobSeeker_releaseFactory.create(
            builder.resultsModule, getContextProvider);
    this.provideSearchAppIndexer$JobSeeker_releaseProvider =
        ResultsModule_ProvideSearchAppIndexer$JobSeeker_releaseFactory.create(
            builder.resultsModule, getContextProvider, provideGeocoder$JobSeeker_releaseProvider);
    this.provideResultsPresenter$JobSeeker_releaseProvider =
        ResultsModule_ProvideResultsPresenter$JobSeeker_releaseFactory.create(
            builder.resultsModule,
            provideResultsView$JobSeeker_releaseProvider,
            provideResultsRouter$JobSeeker_releaseProvider,
            provideResultsInteractor$JobSeeker_releaseProvider,
            provideSaveSearchInteractor$JobSeeker_releaseProvider,
            getUserProvider,
            provideEventInteractorProvider,
            getSessionProvider,
            provideSearchAppIndexer$JobSeeker_releaseProvider);
    this.provideSaveSearchDialogFactory$JobSeeker_releaseProvider =
        ResultsModule_ProvideSaveSearchDialogFactory$JobSeeker_releaseFactory.create(
            builder.resultsModule);
    this.getLocationProvider = new LocationProvider(builder.appComponent);
    // Reads the same Room provider as the saved-posting interactor.
    this.providesSavedPostingViewModel$JobSeeker_releaseProvider =
        ResultsModule_ProvidesSavedPostingViewModel$JobSeeker_releaseFactory.create(
            builder.resultsModule, getRoomProvider);
    this.getSettingsProvider = new SettingsProvider(builder.appComponent);
    // Argument order must match the members injector's create signature. The six IntentModule
    // factories come first and take no module instance. The rest are the providers assigned above,
    // with getExperimentsProvider shared with the posting adapter.
    this.searchResultsActivityMembersInjector =
        SearchResultsActivity_MembersInjector.create(
            IntentModule_ProvideAuthenticationIntentFactory.create(),
            IntentModule_ProvideSearchSuggestionIntentFactory.create(),
            IntentModule_ProvidePayloadKeyFactory.create(),
            IntentModule_ProvidePositionKeyFactory.create(),
            IntentModule_PostingKeyFactory.create(),
            IntentModule_ProvideUriKeyFactory.create(),
            providePostingAdapter$JobSeeker_releaseProvider,
            provideSortByAdapter$JobSeeker_releaseProvider,
            provideResultsPresenter$JobSeeker_releaseProvider,
            provideSaveSearchDialogFactory$JobSeeker_releaseProvider,
            getExperimentsProvider,
            getLocationProvider,
            providesSavedPostingViewModel$JobSeeker_releaseProvider,
            getSettingsProvider);
  }

  /**
   * Each call has the injector call get on every provider again. Nothing in this class caches
   * results, so a second inject on the same or another activity receives whatever the modules and
   * AppComponent hand back then.
   */
  @Override
  public void inject(SearchResultsActivity activity) {
    searchResultsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters reject null with NullPointerException and return this for chaining. A later call to
   * the same setter replaces the earlier value.
   */
  public static final class Builder {
    private ResultsModule resultsModule;

    private ResultsEventsModule resultsEventsModule;

    private RealmModule realmModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks in the order ResultsModule, RealmModule, ResultsEventsModule, AppComponent, so if
     * several are missing the exception names ResultsModule. RealmModule is the only optional one.
     * When it is absent, a new default is stored on this builder, so a second build reuses that
     * same instance.
     */
    public SearchResultsComponent build() {
      if (resultsModule == null) {
        throw new IllegalStateException(ResultsModule.class.getCanonicalName() + " must be set");
      }
      if (realmModule == null) {
        this.realmModule = new RealmModule();
      }
      if (resultsEventsModule == null) {
        throw new IllegalStateException(
            ResultsEventsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each build returns a separate component with its own provider objects, built from the
      // modules currently held.
      return new DaggerSearchResultsComponent(this);
    }

    // The module instance is not kept; its providers are created without it.
    @Deprecated
    public Builder intentModule(IntentModule intentModule) {
      Preconditions.checkNotNull(intentModule);
      return this;
    }

    public Builder resultsModule(ResultsModule resultsModule) {
      this.resultsModule = Preconditions.checkNotNull(resultsModule);
      return this;
    }

    public Builder resultsEventsModule(ResultsEventsModule resultsEventsModule) {
      this.resultsEventsModule = Preconditions.checkNotNull(resultsEventsModule);
      return this;
    }

    /**
     * Optional. Supplying one replaces the default instance that build would otherwise create.
     */
    public Builder realmModule(RealmModule realmModule) {
      this.realmModule = Preconditions.checkNotNull(realmModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * The nested AppComponent providers share one pattern. They keep the component and call its
   * getter on every get, not once at construction. A null result raises NullPointerException with
   * the message below instead of reaching a consumer. Experiments feeds the posting adapter and
   * the activity directly.
   */
  private static class ExperimentsProvider implements Provider<Experiments> {
    private final AppComponent appComponent;

    ExperimentsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Experiments get() {
      return Preconditions.checkNotNull(
          appComponent.getExperiments(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by the Realm configuration, the results and save-search interactors, the geocoder and the
   * app indexer. A null context therefore fails when one of these is first resolved during inject,
   * not at build.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the search, saved-posting and saved-search services.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.getRetrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by the saved-posting interactor and the saved-posting view model.
   */
  private static class RoomProvider implements Provider<SeekerDatabase> {
    private final AppComponent appComponent;

    RoomProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SeekerDatabase get() {
      return Preconditions.checkNotNull(
          appComponent.getRoom(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Only the stored-search-results service uses it.
   */
  private static class MoshiProvider implements Provider<Moshi> {
    private final AppComponent appComponent;

    MoshiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Moshi get() {
      return Preconditions.checkNotNull(
          appComponent.getMoshi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the save-search interactor.
   */
  private static class SavedSearchDeleteServiceComponentProvider
      implements Provider<ComponentName> {
    private final AppComponent appComponent;

    SavedSearchDeleteServiceComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ComponentName get() {
      return Preconditions.checkNotNull(
          appComponent.provideSavedSearchDeleteServiceComponent(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the presenter.
   */
  private static class UserProvider implements Provider<IUserInteractor> {
    private final AppComponent appComponent;

    UserProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IUserInteractor get() {
      return Preconditions.checkNotNull(
          appComponent.getUser(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the event interactor.
   */
  private static class EventTrackingQueueServiceProvider
      implements Provider<IEventTrackingQueueService> {
    private final AppComponent appComponent;

    EventTrackingQueueServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IEventTrackingQueueService get() {
      return Preconditions.checkNotNull(
          appComponent.getEventTrackingQueueService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The event interactor's component name. It is kept apart from
   * SavedSearchDeleteServiceComponentProvider because, despite sharing a type, the two call
   * different AppComponent methods.
   */
  private static class EventTrackingServiceComponentProvider
      implements Provider<ComponentName> {
    private final AppComponent appComponent;

    EventTrackingServiceComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ComponentName get() {
      return Preconditions.checkNotNull(
          appComponent.getEventTrackingServiceComponent(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the presenter.
   */
  private static class SessionProvider implements Provider<ISessionInteractor> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ISessionInteractor get() {
      return Preconditions.checkNotNull(
          appComponent.getSession(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed straight to the activity's members injector; no other provider here uses it.
   */
  private static class LocationProvider implements Provider<LocationInteractor> {
    private final AppComponent appComponent;

    LocationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationInteractor get() {
      return Preconditions.checkNotNull(
          appComponent.getLocation(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like location, injected directly into the activity and not used by any other provider here.
   */
  private static class SettingsProvider implements Provider<Settings> {
    private final AppComponent appComponent;

    SettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Settings get() {
      return Preconditions.checkNotNull(
          appComponent.getSettings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
