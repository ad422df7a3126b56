/*
 * Supplies SettingsActivity's preferences from a parent AppComponent. The builder requires the
 * AppComponent. initialize wraps that component's getPreferences in a Provider and hands the
 * Provider to the generated members injector. inject then fills the activity through that
 * injector. The provider asks the AppComponent again on each get, so this class caches no
 * IPreferences.
 */
package com.velvevel.worker.di.components;

import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.app.settings.SettingsActivity;
import com.velvevel.jobseeker.app.settings.SettingsActivity_MembersInjector;
import com.velvevel.user.IPreferences;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that fills SettingsActivity's preferences from AppComponent.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerSettingsComponent implements SettingsComponent {
  private Provider<IPreferences> getPreferencesProvider;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private DaggerSettingsComponent(Builder builder) {
    // Both fields are set here once, before the component can be used.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getPreferencesProvider =
        new com_velvevel_find_di_components_AppComponent_getPreferences(builder.appComponent);
    // The injector has to be created after the provider, because create takes the provider.
    this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(getPreferencesProvider);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public SettingsComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException, so build's check only catches a
      // setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_velvevel_find_di_components_AppComponent_getPreferences
      implements Provider<IPreferences> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getPreferences(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IPreferences get() {
      // A null from getPreferences fails here, before the activity is filled.
      return Preconditions.checkNotNull(
          appComponent.getPreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
