/*
 * A Dagger component reached through its Builder. appComponent rejects null through Preconditions,
 * and build throws IllegalStateException until that setter has been called. The component that
 * build returns keeps no state.
 */
package com.velvevel.worker.di.components;

import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.activities.WebViewActivity;

import dagger.internal.Preconditions;

/**
 * The builder insists on an AppComponent, yet inject sets nothing on WebViewActivity: it has no injected
 * fields.
 */
public final class DaggerWebViewComponent implements WebViewComponent {
  private DaggerWebViewComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(WebViewActivity target) {}

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public WebViewComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWebViewComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here, so build's check only catches a setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
