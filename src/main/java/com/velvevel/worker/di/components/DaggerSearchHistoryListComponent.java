/*
 * Wires the dependencies of SearchHistoryListImpl, which receives a list adapter and a presenter.
 * The presenter is the hub. It combines a view, a router, an interactor resting on a history
 * service (which reads a Realm configuration built from the app context), and the user, session
 * and event interactor drawn from AppComponent. SearchHistoryListModule supplies the list-specific
 * pieces, SuggestionEventsModule the event interactor, and RealmModule the configuration. Callers
 * use builder(), set both the list and events modules and appComponent, call build(), then inject
 * the target.
 */
package com.velvevel.worker.di.components;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.search.app.suggestions.ISearchHistoryListInteractor;
import com.velvevel.search.app.suggestions.ISearchHistoryListRouter;
import com.velvevel.search.app.suggestions.ISearchHistoryListView;
import com.velvevel.search.app.suggestions.SearchHistoryListPresenter;
import com.velvevel.search.app.suggestions.adapters.SearchHistoryListAdapter;
import com.velvevel.search.app.suggestions.data.ISearchHistoryService;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.search.di.modules.RealmModule_ProvidesRealmConfigurationFactory;
import com.velvevel.search.di.modules.SearchHistoryListModule;
import com.velvevel.search.di.modules.SearchHistoryListModule_ProvideAdapterFactory;
import com.velvevel.search.di.modules.SearchHistoryListModule_ProvideInteractorFactory;
import com.velvevel.search.di.modules.SearchHistoryListModule_ProvidePresenterFactory;
import com.velvevel.search.di.modules.SearchHistoryListModule_ProvideRouterFactory;
import com.velvevel.search.di.modules.SearchHistoryListModule_ProvideServiceFactory;
import com.velvevel.search.di.modules.SearchHistoryListModule_ProvideViewFactory;
import com.velvevel.search.di.modules.SuggestionEventsModule;
import com.velvevel.search.di.modules.SuggestionEventsModule_ProvideEventInteractorFactory;
import com.velvevel.session.ISessionInteractor;
import com.velvevel.worker.di.modules.IntentModule;
import com.velvevel.worker.search.SearchHistoryListImpl;
import com.velvevel.worker.search.SearchHistoryListImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerSearchHistoryListComponent implements SearchHistoryListComponent {
  /**
   * Adapter, view and router depend only on SearchHistoryListModule, so the module instance given
   * to the builder decides them.
   */
  private Provider<SearchHistoryListAdapter> provideAdapterProvider;

  private Provider<ISearchHistoryListView> provideViewProvider;

  private Provider<Context> getContextProvider;

  private Provider<RealmConfiguration> providesRealmConfigurationProvider;

  private Provider<ISearchHistoryService> provideServiceProvider;

  private Provider<ISearchHistoryListInteractor> provideInteractorProvider;

  private Provider<ISearchHistoryListRouter> provideRouterProvider;

  /**
   * User and session come straight from AppComponent, and only the presenter consumes them.
   */
  private Provider<IUserInteractor> getUserProvider;

  private Provider<IEventTrackingQueueService> getEventTrackingQueueServiceProvider;

  private Provider<ComponentName> getEventTrackingServiceComponentProvider;

  private Provider<IEventInteractor> provideEventInteractorProvider;

  private Provider<ISessionInteractor> getSessionProvider;

  /**
   * Depends on six other providers; the injector itself needs only this one and the adapter
   * provider.
   */
  private Provider<SearchHistoryListPresenter> providePresenterProvider;

  /**
   * Built once and reused, so one component can inject several list instances.
   */
  private MembersInjector<SearchHistoryListImpl> searchHistoryListImplMembersInjector;

  /**
   * Reachable only through build, after the required modules and appComponent have been checked.
   */
  private DaggerSearchHistoryListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Order within initialize follows dependencies. Each factory keeps the provider references it
    // is given, so everything a factory takes must be assigned earlier: for example, the history
    // service before the interactor, and all six inputs before the presenter.
    this.provideAdapterProvider =
        SearchHistoryListModule_ProvideAdapterFactory.create(builder.searchHistoryListModule);
    this.provideViewProvider =
        SearchHistoryListModule_ProvideViewFactory.create(builder.searchHistoryListModule);
    this.getContextProvider = new ContextProvider(builder.appComponent);
    // The chain runs from the AppComponent context to the Realm configuration, then to the history
    // service, then to the interactor.
    this.providesRealmConfigurationProvider =
        RealmModule_ProvidesRealmConfigurationFactory.create(
            builder.realmModule, getContextProvider);
    this.provideServiceProvider =
        SearchHistoryListModule_ProvideServiceFactory.create(
            builder.searchHistoryListModule, providesRealmConfigurationProvider);
    this.provideInteractorProvider =
        SearchHistoryListModule_ProvideInteractorFactory.create(
            builder.searchHistoryListModule, provideServiceProvider);
    this.provideRouterProvider =
        SearchHistoryListModule_ProvideRouterFactory.create(builder.searchHistoryListModule);
    this.getUserProvider = new UserProvider(builder.appComponent);
    // The queue service and its ComponentName both come from AppComponent and are used only by the
    // event interactor.
    this.getEventTrackingQueueServiceProvider =
        new EventTrackingQueueServiceProvider(builder.appComponent);
    this.getEventTrackingServiceComponentProvider =
        new EventTrackingServiceComponentProvider(builder.appComponent);
    // Unlike the event interactor in the delete-service component, this one takes no Context, only
    // the queue service and its ComponentName.
    this.provideEventInteractorProvider =
        SuggestionEventsModule_ProvideEventInteractorFactory.create(
            builder.suggestionEventsModule,
            getEventTrackingQueueServiceProvider,
            getEventTrackingServiceComponentProvider);
    // The session provider is the last presenter input and must exist before the presenter factory
    // below takes it.
    this.getSessionProvider = new SessionProvider(builder.appComponent);
    // Arguments are positional and must match the order of the presenter factory's create
    // parameters.
    this.providePresenterProvider =
        SearchHistoryListModule_ProvidePresenterFactory.create(
            builder.searchHistoryListModule,
            provideViewProvider,
            provideInteractorProvider,
            provideRouterProvider,
            getUserProvider,
            provideEventInteractorProvider,
            getSessionProvider);
    // Only the adapter and the presenter are injected; the other providers reach the target solely
    // through the presenter.
    this.searchHistoryListImplMembersInjector =
        SearchHistoryListImpl_MembersInjector.create(provideAdapterProvider, providePresenterProvider);
  }

  @Override
  public void inject(SearchHistoryListImpl searchHistoryListImpl) {
    // Each provider is asked for a value here, so a null from an AppComponent accessor surfaces as
    // a NullPointerException during inject.
    searchHistoryListImplMembersInjector.injectMembers(searchHistoryListImpl);
  }

  public static final class Builder {
    private SearchHistoryListModule searchHistoryListModule;

    private RealmModule realmModule;

    private SuggestionEventsModule suggestionEventsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Two modules have no default and must be set explicitly; only realmModule is created when
     * missing. The checks run in the order list module, events module, app component, so when
     * several are missing the exception names the first one.
     */
    public SearchHistoryListComponent build() {
      if (searchHistoryListModule == null) {
        throw new IllegalStateException(
            SearchHistoryListModule.class.getCanonicalName() + " must be set");
      }
      if (realmModule == null) {
        this.realmModule = new RealmModule();
      }
      if (suggestionEventsModule == null) {
        throw new IllegalStateException(
            SuggestionEventsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.velvevel.find.di.components.AppComponent.class.getCanonicalName()
                + " must be set");
      }
      return new DaggerSearchHistoryListComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance was not used in the component.
     */
    @Deprecated
    public Builder intentModule(IntentModule intentModule) {
      Preconditions.checkNotNull(intentModule);
      return this;
    }

    /**
     * Setters reject null immediately with NullPointerException rather than leaving the field for
     * build to judge.
     */
    public Builder realmModule(RealmModule realmModule) {
      this.realmModule = Preconditions.checkNotNull(realmModule);
      return this;
    }

    public Builder searchHistoryListModule(SearchHistoryListModule searchHistoryListModule) {
      this.searchHistoryListModule = Preconditions.checkNotNull(searchHistoryListModule);
      return this;
    }

    public Builder suggestionEventsModule(SuggestionEventsModule suggestionEventsModule) {
      this.suggestionEventsModule = Preconditions.checkNotNull(suggestionEventsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks AppComponent for the context on every get. The remaining nested providers apply the same
   * pass-through, with a null check, for their own accessor.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class SessionProvider implements Provider<ISessionInteractor> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ISessionInteractor get() {
      return Preconditions.checkNotNull(
          appComponent.getSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the user interactor, which reaches the presenter but is not injected into the target
   * directly.
   */
  private static class UserProvider implements Provider<IUserInteractor> {
    private final AppComponent appComponent;

    UserProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IUserInteractor get() {
      return Preconditions.checkNotNull(
          appComponent.getUser(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
