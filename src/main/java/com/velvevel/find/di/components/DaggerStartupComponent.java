/*
 * Injects StartupActivity from a parent AppComponent. The Builder requires that component and
 * initialize() keeps it. Each inject() asks it for the location interactor and writes the result
 * into the activity through StartupActivity_MembersInjector's static method.
 */
package com.velvevel.find.di.components;

import com.velvevel.find.app.startup.StartupActivity;
import com.velvevel.find.app.startup.StartupActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerStartupComponent implements StartupComponent {
  private AppComponent appComponent;

  private DaggerStartupComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }


  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(StartupActivity startupActivity) {
    injectStartupActivity(startupActivity);
  }

  private StartupActivity injectStartupActivity(StartupActivity instance) {
    // If getLocation() returns null, this throws a NullPointerException with the given message
    // instead of leaving the field null.
    StartupActivity_MembersInjector.injectLocationInteractor(
        instance, Preconditions.checkNotNull(
            appComponent.getLocation(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public StartupComponent build() {
      // appComponent() already rejects null, so this catches only a build() made without any
      // appComponent() call.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStartupComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
