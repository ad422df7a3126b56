/*
 * Assembles what SavedSearchDeleteService needs: an event interactor, a local saved-search store
 * backed by a Realm configuration, a remote saved-search service, and the session and user
 * interactors. AppComponent supplies the shared inputs (context, Retrofit, the event queue service
 * and its ComponentName, session and user). SavedSearchDeleteServiceModule and RealmModule turn
 * those inputs into the service's collaborators. initialize links the providers into chains, such
 * as context to Realm configuration to local store, and inject hands the five end providers to a
 * members injector. Build through builder() with appComponent set, then call inject on the
 * service.
 */
package com.velvevel.worker.di.components;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.search.app.results.job.service.SavedSearchDeleteService;
import com.velvevel.search.app.results.job.service.SavedSearchDeleteService_MembersInjector;
import com.velvevel.search.app.saved.data.ILocalSavedSearchService;
import com.velvevel.search.app.saved.network.service.ISavedSearchService;
import com.velvevel.search.di.modules.RealmModule;
import com.velvevel.search.di.modules.RealmModule_ProvidesRealmConfigurationFactory;
import com.velvevel.search.di.modules.SavedSearchDeleteServiceModule;
import com.velvevel.search.di.modules.SavedSearchDeleteServiceModule_ProvideEventInteractorFactory;
import com.velvevel.search.di.modules.SavedSearchDeleteServiceModule_ProvideLocalSavedSearchServiceFactory;
import com.velvevel.search.di.modules.SavedSearchDeleteServiceModule_ProvideSavedSearchServiceFactory;
import com.velvevel.session.ISessionInteractor;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerSavedSearchDeleteServiceComponent
    implements SavedSearchDeleteServiceComponent {
  /**
   * The context provider feeds two chains: the event interactor and the Realm configuration.
   */
  private Provider<Context> getContextProvider;

  private Provider<IEventTrackingQueueService> getEventTrackingQueueServiceProvider;

  private Provider<ComponentName> getEventTrackingServiceComponentProvider;

  private Provider<IEventInteractor> provideEventInteractorProvider;

  /**
   * Derived from the context provider through RealmModule and consumed only by the local
   * saved-search store provider.
   */
  private Provider<RealmConfiguration> providesRealmConfigurationProvider;

  private Provider<ILocalSavedSearchService> provideLocalSavedSearchServiceProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<ISavedSearchService> provideSavedSearchServiceProvider;

  private Provider<ISessionInteractor> getSessionProvider;

  private Provider<IUserInteractor> getUserProvider;

  /**
   * Created once in initialize and reused for every inject call.
   */
  private MembersInjector<SavedSearchDeleteService> savedSearchDeleteServiceMembersInjector;

  /**
   * Reachable only from build, which guarantees that both modules exist and that appComponent is
   * set.
   */
  private DaggerSavedSearchDeleteServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Dependencies come first. The context, queue service and ComponentName providers must exist
    // before the event interactor factory takes them, and the Realm configuration must exist
    // before the local store, because create keeps whatever reference it receives at that moment.
    this.getContextProvider = new ContextProvider(builder.appComponent);
    this.getEventTrackingQueueServiceProvider =
        new EventTrackingQueueServiceProvider(builder.appComponent);
    this.getEventTrackingServiceComponentProvider =
        new EventTrackingServiceComponentProvider(builder.appComponent);
    // The event interactor draws on three AppComponent values, so a null from any of them fails
    // when the interactor is first requested.
    this.provideEventInteractorProvider =
        SavedSearchDeleteServiceModule_ProvideEventInteractorFactory.create(
            builder.savedSearchDeleteServiceModule,
            getContextProvider,
            getEventTrackingQueueServiceProvider,
            getEventTrackingServiceComponentProvider);
    this.providesRealmConfigurationProvider =
        RealmModule_ProvidesRealmConfigurationFactory.create(
            builder.realmModule, getContextProvider);
    // Completes the chain from context to Realm configuration to local store:
    // SavedSearchDeleteServiceModule builds the store from the configuration that RealmModule
    // supplies.
    this.provideLocalSavedSearchServiceProvider =
        SavedSearchDeleteServiceModule_ProvideLocalSavedSearchServiceFactory.create(
            builder.savedSearchDeleteServiceModule, providesRealmConfigurationProvider);
    // Only the remote saved-search service uses Retrofit, so this assignment can move as long as
    // it stays ahead of that service's factory.
    this.getRetrofitProvider = new RetrofitProvider(builder.appComponent);
    this.provideSavedSearchServiceProvider =
        SavedSearchDeleteServiceModule_ProvideSavedSearchServiceFactory.create(
            builder.savedSearchDeleteServiceModule, getRetrofitProvider);
    // Session and user come straight from AppComponent, with no module step in between.
    this.getSessionProvider = new SessionProvider(builder.appComponent);
    this.getUserProvider = new UserProvider(builder.appComponent);
    // Arguments are positional; their order must follow the injector's create signature.
    this.savedSearchDeleteServiceMembersInjector =
        SavedSearchDeleteService_MembersInjector.create(
            provideEventInteractorProvider,
            provideLocalSavedSearchServiceProvider,
            provideSavedSearchServiceProvider,
            getSessionProvider,
            getUserProvider);
  }

  @Override
  public void inject(SavedSearchDeleteService savedSearchDeleteService) {
    // Requests a value from each of the five providers, so any AppComponent accessor that returns
    // null throws NullPointerException here, not during build.
    savedSearchDeleteServiceMembersInjector.injectMembers(savedSearchDeleteService);
  }

  public static final class Builder {
    private SavedSearchDeleteServiceModule savedSearchDeleteServiceModule;

    private RealmModule realmModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both modules default to fresh instances, so only appComponent is required; without it, build
     * throws IllegalStateException naming the AppComponent class.
     */
    public SavedSearchDeleteServiceComponent build() {
      if (savedSearchDeleteServiceModule == null) {
        this.savedSearchDeleteServiceModule = new SavedSearchDeleteServiceModule();
      }
      if (realmModule == null) {
        this.realmModule = new RealmModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            com.velvevel.find.di.components.AppComponent.class.getCanonicalName()
                + " must be set");
      }
      return new DaggerSavedSearchDeleteServiceComponent(this);
    }

    public Builder savedSearchDeleteServiceModule(
        SavedSearchDeleteServiceModule savedSearchDeleteServiceModule) {
      this.savedSearchDeleteServiceModule =
          Preconditions.checkNotNull(savedSearchDeleteServiceModule);
      return this;
    }

    /**
     * Passing null throws NullPointerException at once instead of falling back to the default in
     * build.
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
   * Looks up the context on every get and keeps no copy. The other nested providers repeat this
   * pattern for their own AppComponent accessor, each rejecting null with NullPointerException.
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

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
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
