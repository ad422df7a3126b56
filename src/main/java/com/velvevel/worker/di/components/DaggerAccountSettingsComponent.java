package com.velvevel.worker.di.components;

import com.velvevel.experiments.Experiments;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.app.profile.settings.AccountSettingsActivity;
import com.velvevel.jobseeker.app.profile.settings.AccountSettingsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that fills AccountSettingsActivity's experiments from AppComponent.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAccountSettingsComponent implements AccountSettingsComponent {
  private Provider<Experiments> getExperimentsProvider;

  private MembersInjector<AccountSettingsActivity> accountSettingsActivityMembersInjector;

  private DaggerAccountSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getExperimentsProvider =
        new com_velvevel_find_di_components_AppComponent_getExperiments(builder.appComponent);
    this.accountSettingsActivityMembersInjector = AccountSettingsActivity_MembersInjector.create(getExperimentsProvider);
  }

  @Override
  public void inject(AccountSettingsActivity activity) {
    accountSettingsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public AccountSettingsComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountSettingsComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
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
}
