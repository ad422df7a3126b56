/*
 * Builds the application's object graph. The Builder collects module instances, and build()
 * rejects missing required modules and fills the rest with defaults. The constructor then runs
 * initialize() once to wire one provider per binding, each taking the providers of its inputs. The
 * getters hand out objects by calling get() on those providers. Location, experiments and the Room
 * database sit behind DoubleCheck and stay one per component, while every other getter goes back
 * to its factory on each call. Each build() makes a fresh component with its own single instances.
 */
package com.velvevel.find.di.components;

import android.content.ComponentName;
import android.content.Context;

import com.squareup.moshi.Moshi;
import com.velvevel.authentication.IUserInteractor;
import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.di.modules.AppModule;
import com.velvevel.di.modules.AppModule_ProvideContextFactory;
import com.velvevel.di.modules.AppModule_ProvideDebuggingFactory;
import com.velvevel.di.modules.ExperimentEventModule;
import com.velvevel.di.modules.ExperimentEventModule_ProvidesEventInteractorFactory;
import com.velvevel.di.modules.NetworkModule;
import com.velvevel.di.modules.NetworkModule_ProvideMoshiDateAdapterFactory;
import com.velvevel.di.modules.NetworkModule_ProvideMoshiFactory;
import com.velvevel.di.modules.NetworkModule_ProvideOkHttpClientBuilderFactory;
import com.velvevel.di.modules.NetworkModule_ProvideRetrofitBuilderFactory;
import com.velvevel.di.modules.NetworkModule_ProvideRetrofitFactory;
import com.velvevel.di.modules.NetworkModule_ProvidesMoshiBuilderFactory;
import com.velvevel.di.modules.SettingsModule;
import com.velvevel.di.modules.SettingsModule_ProvideSettingsFactory;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.events.di.EventTrackingModule;
import com.velvevel.events.di.EventTrackingModule_ProvideEventServiceFactory;
import com.velvevel.events.di.EventTrackingModule_ProvideEventTrackingQueueService$foundation_releaseFactory;
import com.velvevel.events.network.IEventService;
import com.velvevel.experiments.Experiments;
import com.velvevel.find.FindApp;
import com.velvevel.find.di.modules.ExperimentsModule;
import com.velvevel.find.di.modules.ExperimentsModule_ProvidesExperiments$JobSeeker_releaseFactory;
import com.velvevel.find.di.modules.RoomModule;
import com.velvevel.di.modules.PreferenceModule;
import com.velvevel.di.modules.PreferenceModule_ProvidePreferencesFactory;
import com.velvevel.user.IPreferences;
import com.velvevel.find.di.modules.RoomModule_ProvidesRoomFactory;
import com.velvevel.find.di.modules.SessionModule;
import com.velvevel.find.di.modules.SessionModule_ProvidesSessionInteractorFactory;
import com.velvevel.find.di.modules.UserModule;
import com.velvevel.find.di.modules.UserModule_ProvidesUserInteractorFactory;
import com.velvevel.location.LocationInteractor;
import com.velvevel.location.di.modules.LocationModule;
import com.velvevel.location.di.modules.LocationModule_ProvidesFileUtilFactory;
import com.velvevel.location.di.modules.LocationModule_ProvidesFusedLocationProviderClientFactory;
import com.velvevel.location.di.modules.LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.location.di.modules.LocationModule_ProvidesSettingsClientFactory;
import com.velvevel.network.adapters.IMoshiDateAdapter;
import com.velvevel.remoteconfig.Settings;
import com.velvevel.session.ISessionInteractor;
import com.velvevel.worker.di.modules.ComponentNameModule;
import com.velvevel.worker.di.modules.ComponentNameModule_ProvideEventServiceComponentFactory;
import com.velvevel.worker.di.modules.ComponentNameModule_ProvideSavedSearchDeleteServiceComponentFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept as the concrete factory type. Most of the other bindings take it, so the module's context
   * reaches them all through this one provider.
   */
  private AppModule_ProvideContextFactory provideContextProvider;

  /**
   * Only getPreferences() reads it. It is built from the preference module and the context.
   */
  private Provider<IPreferences> providePreferencesProvider;

  /**
   * Read by getDebug() and passed to the settings binding, which is the only other place the
   * debugging flag goes.
   */
  private AppModule_ProvideDebuggingFactory provideDebuggingProvider;

  /**
   * This provider and the next two feed only the location binding. No getter returns them.
   */
  private LocationModule_ProvidesFusedLocationProviderClientFactory
      providesFusedLocationProviderClientProvider;

  private LocationModule_ProvidesSettingsClientFactory providesSettingsClientProvider;

  private LocationModule_ProvidesFileUtilFactory providesFileUtilProvider;

  /**
   * Behind DoubleCheck, so every getLocation() call returns the same interactor for the life of
   * this component.
   */
  private Provider<LocationInteractor> providesLocation$JobSeeker_6_5_9_20210203082852_releaseProvider;

  /**
   * Not wrapped in DoubleCheck, so this component keeps no Settings of its own, and each get()
   * goes to the settings factory.
   */
  private Provider<Settings> provideSettingsProvider;

  private Provider<IEventTrackingQueueService> provideEventTrackingQueueService$foundation_releaseProvider;

  /**
   * Passed to the event interactor binding as well as returned by
   * getEventTrackingServiceComponent().
   */
  private Provider<ComponentName> provideEventServiceComponentProvider;

  /**
   * Read only by provideSavedSearchDeleteServiceComponent(). No other binding takes it.
   */
  private Provider<ComponentName> provideSavedSearchDeleteServiceComponentProvider;

  /**
   * Used only as an input to the experiments binding. No getter here returns it.
   */
  private Provider<IEventInteractor> providesEventInteractorProvider;

  /**
   * The user and session interactors go to the experiments binding and also to getUser() and
   * getSession().
   */
  private Provider<IUserInteractor> providesUserInteractorProvider;

  private Provider<ISessionInteractor> providesSessionInteractorProvider;

  /**
   * Behind DoubleCheck, so the OkHttp builder binding, the event service binding and
   * getExperiments() all draw on one Experiments per component.
   */
  private Provider<Experiments> providesExperiments$JobSeeker_releaseProvider;

  /**
   * The date adapter feeds only the Moshi builder. The builder in turn feeds both the Moshi
   * binding and the Retrofit binding.
   */
  private Provider<IMoshiDateAdapter> provideMoshiDateAdapterProvider;

  private Provider<Moshi.Builder> providesMoshiBuilderProvider;

  /**
   * Feeds only getMoshi(). The Retrofit binding takes the Moshi builder provider instead of this
   * one.
   */
  private Provider<Moshi> provideMoshiProvider;

  /**
   * The OkHttp builder takes settings and experiments, while the Retrofit builder takes only
   * settings.
   */
  private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  /**
   * Built from the Moshi builder, the OkHttp client builder and the Retrofit builder. Besides
   * getRetrofit(), the event service binding is its only user.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<SeekerDatabase> providesRoomProvider;

  private Provider<IEventService> provideEventServiceProvider;

  /**
   * Private, so components come only from Builder.build() after its module checks.
   */
  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Order matters. Each provider is built after the providers it takes: the context first, then
   * settings and the event queue that experiments need, and experiments before the network
   * bindings that read its test groups.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because every later factory that takes the context reads this field. A field
    // not yet assigned would still be null and would be captured as null.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);
    this.providePreferencesProvider =
        PreferenceModule_ProvidePreferencesFactory.create(builder.preferenceModule, provideContextProvider);
    this.provideDebuggingProvider = AppModule_ProvideDebuggingFactory.create(builder.appModule);
    this.providesFusedLocationProviderClientProvider =
        LocationModule_ProvidesFusedLocationProviderClientFactory.create(
            builder.locationModule, provideContextProvider);
    this.providesSettingsClientProvider =
        LocationModule_ProvidesSettingsClientFactory.create(
            builder.locationModule, provideContextProvider);
    this.providesFileUtilProvider =
        LocationModule_ProvidesFileUtilFactory.create(builder.locationModule, provideContextProvider);
    // DoubleCheck keeps a single instance per component for the @Singleton bindings: location,
    // experiments and the Room database.
    this.providesLocation$JobSeeker_6_5_9_20210203082852_releaseProvider =
        DoubleCheck.provider(
            LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210203082852_releaseFactory.create(
                builder.locationModule,
                provideContextProvider,
                providesFusedLocationProviderClientProvider,
                providesSettingsClientProvider,
                providesFileUtilProvider));
    // Needs provideDebuggingProvider already assigned. Placed above that assignment, it would hand
    // the settings factory a null provider.
    this.provideSettingsProvider =
        SettingsModule_ProvideSettingsFactory.create(builder.settingsModule, provideDebuggingProvider);
    this.provideEventTrackingQueueService$foundation_releaseProvider =
        EventTrackingModule_ProvideEventTrackingQueueService$foundation_releaseFactory.create(
            builder.eventTrackingModule, provideContextProvider);
    this.provideEventServiceComponentProvider =
        ComponentNameModule_ProvideEventServiceComponentFactory.create(
            builder.componentNameModule, provideContextProvider);
    this.provideSavedSearchDeleteServiceComponentProvider =
        ComponentNameModule_ProvideSavedSearchDeleteServiceComponentFactory.create(
            builder.componentNameModule, provideContextProvider);
    // Takes the queue service and the event service component, so both are assigned just above.
    this.providesEventInteractorProvider =
        ExperimentEventModule_ProvidesEventInteractorFactory.create(
            builder.experimentEventModule,
            provideContextProvider,
            provideEventTrackingQueueService$foundation_releaseProvider,
            provideEventServiceComponentProvider);
    this.providesUserInteractorProvider =
        UserModule_ProvidesUserInteractorFactory.create(builder.userModule, provideContextProvider);
    this.providesSessionInteractorProvider =
        SessionModule_ProvidesSessionInteractorFactory.create(
            builder.sessionModule, provideContextProvider);
    // Reads the settings, event interactor, user and session providers, all assigned above. The
    // OkHttp and event service bindings after it take this provider in turn.
    this.providesExperiments$JobSeeker_releaseProvider =
        DoubleCheck.provider(
            ExperimentsModule_ProvidesExperiments$JobSeeker_releaseFactory.create(
                builder.experimentsModule,
                provideContextProvider,
                provideSettingsProvider,
                providesEventInteractorProvider,
                providesUserInteractorProvider,
                providesSessionInteractorProvider));
    // The network chain runs from the date adapter to the Moshi builder and then to Moshi. The
    // OkHttp and Retrofit builders then take settings, and the OkHttp builder also takes
    // experiments.
    this.provideMoshiDateAdapterProvider =
        NetworkModule_ProvideMoshiDateAdapterFactory.create(builder.networkModule);
    this.providesMoshiBuilderProvider =
        NetworkModule_ProvidesMoshiBuilderFactory.create(
            builder.networkModule, provideMoshiDateAdapterProvider);
    this.provideMoshiProvider =
        NetworkModule_ProvideMoshiFactory.create(builder.networkModule, providesMoshiBuilderProvider);
    this.provideOkHttpClientBuilderProvider =
        NetworkModule_ProvideOkHttpClientBuilderFactory.create(
            builder.networkModule,
            provideSettingsProvider,
            providesExperiments$JobSeeker_releaseProvider);
    this.provideRetrofitBuilderProvider =
        NetworkModule_ProvideRetrofitBuilderFactory.create(
            builder.networkModule, provideSettingsProvider);
    // Takes three builder providers, so it must follow all of them. It receives the Moshi builder,
    // not provideMoshiProvider.
    this.provideRetrofitProvider =
        NetworkModule_ProvideRetrofitFactory.create(
            builder.networkModule,
            providesMoshiBuilderProvider,
            provideOkHttpClientBuilderProvider,
            provideRetrofitBuilderProvider);
    // No other binding here takes the database, so this assignment does not depend on its place in
    // the method.
    this.providesRoomProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesRoomFactory.create(builder.roomModule, provideContextProvider));
    // Comes last because it needs both the Retrofit provider and the experiments provider.
    this.provideEventServiceProvider =
        EventTrackingModule_ProvideEventServiceFactory.create(
            builder.eventTrackingModule,
            provideRetrofitProvider,
            providesExperiments$JobSeeker_releaseProvider);
  }

  @Override
  public void inject(FindApp application) {
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public boolean getDebug() {
    // Unboxes the Boolean from the factory, which calls AppModule.provideDebugging() again on each
    // call.
    return provideDebuggingProvider.get();
  }

  @Override
  public Settings getSettings() {
    return provideSettingsProvider.get();
  }

  @Override
  public Experiments getExperiments() {
    return providesExperiments$JobSeeker_releaseProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    // Each call goes back to the Retrofit factory, since this component holds no Retrofit of its
    // own.
    return provideRetrofitProvider.get();
  }

  @Override
  public Moshi getMoshi() {
    return provideMoshiProvider.get();
  }

  @Override
  public IPreferences getPreferences() {
    return providePreferencesProvider.get();
  }

  @Override
  public SeekerDatabase getRoom() {
    // Behind DoubleCheck, so each call returns the one database of this component.
    return providesRoomProvider.get();
  }

  @Override
  public IUserInteractor getUser() {
    return providesUserInteractorProvider.get();
  }

  @Override
  public ISessionInteractor getSession() {
    return providesSessionInteractorProvider.get();
  }

  @Override
  public LocationInteractor getLocation() {
    return providesLocation$JobSeeker_6_5_9_20210203082852_releaseProvider.get();
  }

  @Override
  public IEventTrackingQueueService getEventTrackingQueueService() {
    return provideEventTrackingQueueService$foundation_releaseProvider.get();
  }

  @Override
  public IEventService getEventService() {
    return provideEventServiceProvider.get();
  }

  @Override
  public ComponentName getEventTrackingServiceComponent() {
    return provideEventServiceComponentProvider.get();
  }

  @Override
  public ComponentName provideSavedSearchDeleteServiceComponent() {
    // Despite its provide prefix this is a getter like the others. It returns the ComponentName
    // that its module builds from the context.
    return provideSavedSearchDeleteServiceComponentProvider.get();
  }

  /**
   * Collects module instances for one component. Setters return this for chaining and reject null
   * at once, so build() sees null only for modules never set. A setter called twice keeps the
   * later module.
   */
  public static final class Builder {
    private AppModule appModule;

    private LocationModule locationModule;

    private SettingsModule settingsModule;

    private EventTrackingModule eventTrackingModule;

    private ComponentNameModule componentNameModule;

    private ExperimentEventModule experimentEventModule;

    private UserModule userModule;

    private SessionModule sessionModule;

    private ExperimentsModule experimentsModule;

    private NetworkModule networkModule;

    private RoomModule roomModule;

    private PreferenceModule preferenceModule;

    private Builder() {
    }

    public AppComponent build() {
      // AppModule, SettingsModule and NetworkModule have no defaults and must be supplied. The
      // other modules fall back to their no-argument constructors when left unset.
      if (appModule == null) {
        // The checks run in field order. With nothing set, the exception names AppModule; with
        // only AppModule set, it names SettingsModule.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (settingsModule == null) {
        throw new IllegalStateException(SettingsModule.class.getCanonicalName() + " must be set");
      }
      if (eventTrackingModule == null) {
        this.eventTrackingModule = new EventTrackingModule();
      }
      if (componentNameModule == null) {
        this.componentNameModule = new ComponentNameModule();
      }
      if (experimentEventModule == null) {
        this.experimentEventModule = new ExperimentEventModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      if (experimentsModule == null) {
        this.experimentsModule = new ExperimentsModule();
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (roomModule == null) {
        this.roomModule = new RoomModule();
      }
      if (preferenceModule == null) {
        this.preferenceModule = new PreferenceModule();
      }
      // Each call constructs a new component, so two build() calls give two sets of location,
      // experiments and database singletons. The defaults filled in above stay on this builder and
      // are shared by both.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder locationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder eventTrackingModule(EventTrackingModule eventTrackingModule) {
      this.eventTrackingModule = Preconditions.checkNotNull(eventTrackingModule);
      return this;
    }

    public Builder componentNameModule(ComponentNameModule componentNameModule) {
      this.componentNameModule = Preconditions.checkNotNull(componentNameModule);
      return this;
    }

    public Builder experimentEventModule(ExperimentEventModule experimentEventModule) {
      this.experimentEventModule = Preconditions.checkNotNull(experimentEventModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public Builder experimentsModule(ExperimentsModule experimentsModule) {
      this.experimentsModule = Preconditions.checkNotNull(experimentsModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder preferenceModule(PreferenceModule preferenceModule) {
      this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
      return this;
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }
  }
}
