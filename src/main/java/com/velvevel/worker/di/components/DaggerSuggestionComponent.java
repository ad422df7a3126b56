/*
 * Implements SuggestionComponent by filling a SuggestionActivity's members from a SuggestionModule
 * plus the location held by an AppComponent. The Builder must receive both before build(), and
 * initialize() copies them into this instance. On inject(), the activity gets a suggestion
 * adapter, a presenter and a save-search dialog factory. The presenter is assembled from the
 * module's view, search-results router and save-search interactor, an interactor built on the
 * module's network service, and AppComponent's location. Nothing is cached, so each injection
 * calls the providers again.
 */
package com.velvevel.worker.di.components;

import com.velvevel.app.IPresenter;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.search.app.suggestions.ISuggestionInteractor;
import com.velvevel.search.app.suggestions.SuggestionActivity;
import com.velvevel.search.app.suggestions.SuggestionActivity_MembersInjector;
import com.velvevel.search.di.modules.SuggestionModule;
import com.velvevel.search.di.modules.SuggestionModule_ProvideInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SuggestionModule_ProvideNetworkService$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SuggestionModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SuggestionModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory;

import dagger.internal.Preconditions;

public final class DaggerSuggestionComponent implements SuggestionComponent {
  private SuggestionModule suggestionModule;

  /**
   * Read only when the presenter is built, to supply the location.
   */
  private AppComponent appComponent;

  private DaggerSuggestionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the suggestion interactor by passing the module's network service back into the
   * module's interactor provider; every call produces the chain anew.
   */
  private ISuggestionInteractor getISuggestionInteractor() {
    return SuggestionModule_ProvideInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideInteractor$JobSeeker_6_5_9_20210203082852_release(suggestionModule, SuggestionModule_ProvideNetworkService$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideNetworkService$JobSeeker_6_5_9_20210203082852_release(suggestionModule));
  }

  private IPresenter getIPresenter() {
    // Java evaluates these arguments left to right, so the view is requested first, then the
    // interactor, router, location and save-search interactor. If getLocation returns null,
    // checkNotNull throws a NullPointerException with the message shown, and the presenter is
    // never created.
    return SuggestionModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvidePresenter$JobSeeker_6_5_9_20210203082852_release(suggestionModule, SuggestionModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideView$JobSeeker_6_5_9_20210203082852_release(suggestionModule), getISuggestionInteractor(), SuggestionModule_ProvideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideSearchResultsRouter$JobSeeker_6_5_9_20210203082852_release(suggestionModule), Preconditions.checkNotNull(appComponent.getLocation(), "Cannot return null from a non-@Nullable component method"), SuggestionModule_ProvideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideSaveSearchInteractor$JobSeeker_6_5_9_20210203082852_release(suggestionModule));
  }

  private void initialize(final Builder builder) {
    this.suggestionModule = builder.suggestionModule;
    // Both builder values are copied as they are; build() has already guaranteed that neither is
    // null.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(SuggestionActivity suggestionActivity) {
    injectSuggestionActivity(suggestionActivity);
  }

  private SuggestionActivity injectSuggestionActivity(SuggestionActivity instance) {
    // Members are set in this order: adapter, then presenter, then dialog factory. If the
    // presenter step throws, the adapter has already been set on the activity.
    SuggestionActivity_MembersInjector.injectSuggestionAdapter(instance, SuggestionModule_ProvideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideSuggestionAdapter$JobSeeker_6_5_9_20210203082852_release(suggestionModule));
    SuggestionActivity_MembersInjector.injectPresenter(instance, getIPresenter());
    SuggestionActivity_MembersInjector.injectSaveSearchDialogFragmentFactory(instance, SuggestionModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_release(suggestionModule));
    return instance;
  }

  public static final class Builder {
    private SuggestionModule suggestionModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public SuggestionComponent build() {
      // The module is checked before AppComponent, so a builder missing both reports the module.
      if (suggestionModule == null) {
        throw new IllegalStateException(SuggestionModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSuggestionComponent(this);
    }

    public Builder suggestionModule(SuggestionModule suggestionModule) {
      this.suggestionModule = Preconditions.checkNotNull(suggestionModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull refuses null immediately; a second call replaces the first value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
