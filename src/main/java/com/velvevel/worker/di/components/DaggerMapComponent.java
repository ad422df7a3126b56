/*
 * Builds the object graph for MapActivity. A Builder collects a MapModule and a required
 * AppComponent. initialize wires providers that pull shared objects (Retrofit, the Room database,
 * experiments and a service ComponentName) from AppComponent, and it feeds Retrofit and Room into
 * the MapModule factories. inject passes the five resulting providers to a members injector that
 * fills the activity. The providers are linked once per component, and values are requested from
 * them only when inject runs, so callers must use builder(), set appComponent, call build() and
 * then inject.
 */
package com.velvevel.worker.di.components;

import android.content.ComponentName;

import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.experiments.Experiments;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;
import com.velvevel.search.app.results.network.service.SearchService;
import com.velvevel.search.app.saved.network.service.SavedSearchService;
import com.velvevel.worker.di.modules.MapModule;
import com.velvevel.worker.di.modules.MapModule_ProvidesSavedPostingInteractorFactory;
import com.velvevel.worker.di.modules.MapModule_ProvidesSavedSearchServiceFactory;
import com.velvevel.worker.di.modules.MapModule_ProvidesSearchServiceFactory;
import com.velvevel.worker.search.map.MapActivity;
import com.velvevel.worker.search.map.MapActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerMapComponent implements MapComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<SeekerDatabase> getRoomProvider;

  private Provider<ISavedPostingInteractor> providesSavedPostingInteractorProvider;

  private Provider<SearchService> providesSearchServiceProvider;

  private Provider<SavedSearchService> providesSavedSearchServiceProvider;

  private Provider<ComponentName> provideSavedSearchDeleteServiceComponentProvider;

  private Provider<Experiments> getExperimentsProvider;

  /**
   * Created once in initialize and reused by every inject call, so one component can fill several
   * MapActivity instances.
   */
  private MembersInjector<MapActivity> mapActivityMembersInjector;

  /**
   * Reachable only from Builder.build, which has already ensured that appComponent is set and
   * mapModule is non-null.
   */
  private DaggerMapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Order matters here: each factory keeps the provider references passed to create, so the
    // Retrofit and Room providers must be assigned before the factories that take them, or those
    // factories would hold null.
    this.getRetrofitProvider = new RetrofitProvider(builder.appComponent);
    this.getRoomProvider = new RoomProvider(builder.appComponent);
    this.providesSavedPostingInteractorProvider =
        MapModule_ProvidesSavedPostingInteractorFactory.create(
            builder.mapModule, getRetrofitProvider, getRoomProvider);
    this.providesSearchServiceProvider =
        MapModule_ProvidesSearchServiceFactory.create(builder.mapModule, getRetrofitProvider);
    this.providesSavedSearchServiceProvider =
        MapModule_ProvidesSavedSearchServiceFactory.create(builder.mapModule, getRetrofitProvider);
    this.provideSavedSearchDeleteServiceComponentProvider =
        new SavedSearchDeleteServiceComponentProvider(builder.appComponent);
    this.getExperimentsProvider = new ExperimentsProvider(builder.appComponent);
    // Arguments are positional and must follow the order that the injector's create method
    // declares.
    this.mapActivityMembersInjector =
        MapActivity_MembersInjector.create(
            providesSavedPostingInteractorProvider,
            providesSearchServiceProvider,
            providesSavedSearchServiceProvider,
            provideSavedSearchDeleteServiceComponentProvider,
            getExperimentsProvider);
  }

  @Override
  public void inject(MapActivity mapActivity) {
    // The null check in each AppComponent-backed provider runs only when a value is requested, so
    // a null from AppComponent shows up here as a NullPointerException rather than at build time.
    mapActivityMembersInjector.injectMembers(mapActivity);
  }

  public static final class Builder {
    private MapModule mapModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * mapModule falls back to a fresh default instance, but a missing appComponent aborts with
     * IllegalStateException because the shared objects have no other source.
     */
    public MapComponent build() {
      if (mapModule == null) {
        this.mapModule = new MapModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMapComponent(this);
    }

    public Builder mapModule(MapModule mapModule) {
      this.mapModule = Preconditions.checkNotNull(mapModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Asks AppComponent again on every get and keeps no copy of its own; a null result throws
   * NullPointerException with the given message. The other three nested providers follow the same
   * pattern for their own AppComponent accessor.
   */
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

  private static class RoomProvider implements Provider<SeekerDatabase> {
    private final AppComponent appComponent;

    RoomProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SeekerDatabase get() {
      return Preconditions.checkNotNull(
          appComponent.getRoom(), "Cannot return null from a non-@Nullable component method");
    }
  }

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

  private static class ExperimentsProvider implements Provider<Experiments> {
    private final AppComponent appComponent;

    ExperimentsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Experiments get() {
      return Preconditions.checkNotNull(
          appComponent.getExperiments(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
