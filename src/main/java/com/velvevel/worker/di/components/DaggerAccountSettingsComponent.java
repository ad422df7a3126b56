/*
 * A Dagger component reached through its Builder. appComponent rejects null through Preconditions,
 * and build throws IllegalStateException until that setter has been called. The component built
 * afterwards holds no state.
 */
package com.velvevel.worker.di.components;

import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.app.profile.settings.AccountSettingsActivity;

import dagger.internal.Preconditions;

/**
 * The builder insists on an AppComponent, yet inject sets nothing on AccountSettingsActivity: it has no injected
 * fields.
 */
public final class DaggerAccountSettingsComponent implements AccountSettingsComponent {
  private DaggerAccountSettingsComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AccountSettingsActivity target) {}

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public AccountSettingsComponent build() {
      if (appComponent == null) {
        // The message names the missing dependency by its canonical class name.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountSettingsComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here, so build's check only catches a setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
