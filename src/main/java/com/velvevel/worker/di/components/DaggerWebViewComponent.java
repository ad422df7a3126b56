package com.velvevel.worker.di.components;

import com.velvevel.experiments.Experiments;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.activities.WebViewActivity;
import com.velvevel.jobseeker.activities.WebViewActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that fills WebViewActivity's experiments from AppComponent.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerWebViewComponent implements WebViewComponent {
  private Provider<Experiments> getExperimentsProvider;

  private MembersInjector<WebViewActivity> webViewActivityMembersInjector;

  private DaggerWebViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getExperimentsProvider =
        new com_velvevel_find_di_components_AppComponent_getExperiments(builder.appComponent);
    this.webViewActivityMembersInjector = WebViewActivity_MembersInjector.create(getExperimentsProvider);
  }

  @Override
  public void inject(WebViewActivity target) {
    webViewActivityMembersInjector.injectMembers(target);
  }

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
