package com.velvevel.find.di.components;

import com.velvevel.di.modules.AppModule;
import com.velvevel.di.modules.AppModule_ProvideContextFactory;
import com.velvevel.find.FindApp;
import com.velvevel.location.LocationInteractor;
import com.velvevel.location.di.modules.LocationModule;
import com.velvevel.location.di.modules.LocationModule_ProvidesFileUtilFactory;
import com.velvevel.location.di.modules.LocationModule_ProvidesFusedLocationProviderClientFactory;
import com.velvevel.location.di.modules.LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.location.di.modules.LocationModule_ProvidesSettingsClientFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private AppModule_ProvideContextFactory provideContextProvider;

  private LocationModule_ProvidesFusedLocationProviderClientFactory
      providesFusedLocationProviderClientProvider;

  private LocationModule_ProvidesSettingsClientFactory providesSettingsClientProvider;

  private LocationModule_ProvidesFileUtilFactory providesFileUtilProvider;

  private Provider<LocationInteractor> providesLocation$JobSeeker_6_5_9_20210203082852_releaseProvider;

  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Order matters. The context provider is built first because the client, settings and file-util
   * factories take it, and all four feed the location provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideContextProvider = AppModule_ProvideContextFactory.create(builder.appModule);
    this.providesFusedLocationProviderClientProvider =
        LocationModule_ProvidesFusedLocationProviderClientFactory.create(
            builder.locationModule, provideContextProvider);
    this.providesSettingsClientProvider =
        LocationModule_ProvidesSettingsClientFactory.create(
            builder.locationModule, provideContextProvider);
    this.providesFileUtilProvider =
        LocationModule_ProvidesFileUtilFactory.create(builder.locationModule, provideContextProvider);
    // DoubleCheck keeps a single location interactor per component, so every getLocation call
    // returns the same object.
    this.providesLocation$JobSeeker_6_5_9_20210203082852_releaseProvider =
        DoubleCheck.provider(
            LocationModule_ProvidesLocation$JobSeeker_6_5_9_20210203082852_releaseFactory.create(
                builder.locationModule,
                provideContextProvider,
                providesFusedLocationProviderClientProvider,
                providesSettingsClientProvider,
                providesFileUtilProvider));
  }

  @Override
  public void inject(FindApp application) {
  }

  @Override
  public LocationInteractor getLocation() {
    return providesLocation$JobSeeker_6_5_9_20210203082852_releaseProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private LocationModule locationModule;

    private Builder() {
    }

    public AppComponent build() {
      // AppModule has no default and must be supplied. LocationModule falls back to its
      // no-argument constructor when left unset.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected when set, not later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder locationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }
  }
}
