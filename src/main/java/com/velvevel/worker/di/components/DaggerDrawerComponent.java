/*
 * Implements DrawerComponent; its builder must be handed a non-null AppComponent before build()
 * will return an instance.
 */
package com.velvevel.worker.di.components;

import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.app.DrawerActivity;

import dagger.internal.Preconditions;

public final class DaggerDrawerComponent implements DrawerComponent {
  private DaggerDrawerComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(DrawerActivity drawerActivity) {}

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public DrawerComponent build() {
      // Building without an AppComponent fails here with an IllegalStateException naming the
      // missing type, so appComponent() must be called first.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDrawerComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull rejects a null argument at once rather than letting it surface later in
      // build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
