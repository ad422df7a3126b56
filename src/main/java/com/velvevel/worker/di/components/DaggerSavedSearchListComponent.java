/*
 * Implements SavedSearchListComponent by wiring a SavedSearchListActivity from a
 * SavedSearchListModule. The Builder collects the module and an AppComponent, build() checks that
 * both are set, and the constructor copies the module into this instance through initialize().
 * Each inject() call asks the module for an adapter, a presenter and a save-search dialog factory
 * and hands them to the activity's members injector. The presenter is assembled from the view,
 * interactor and router that the same module provides. Nothing is cached here, so every injection
 * calls the module's provider methods again.
 */
package com.velvevel.worker.di.components;

import com.velvevel.find.di.components.AppComponent;
import com.velvevel.search.app.suggestions.SavedSearchListActivity;
import com.velvevel.search.app.suggestions.SavedSearchListActivity_MembersInjector;
import com.velvevel.search.app.suggestions.SavedSearchListPresenter;
import com.velvevel.search.di.modules.SavedSearchListModule;
import com.velvevel.search.di.modules.SavedSearchListModule_ProvideAdapter$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SavedSearchListModule_ProvideInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SavedSearchListModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SavedSearchListModule_ProvideRouter$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SavedSearchListModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory;
import com.velvevel.search.di.modules.SavedSearchListModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory;

import dagger.internal.Preconditions;

public final class DaggerSavedSearchListComponent implements SavedSearchListComponent {
  /**
   * Set from the Builder in initialize(); every provider call in this class reads it, so it has to
   * be assigned before inject runs.
   */
  private SavedSearchListModule savedSearchListModule;

  private DaggerSavedSearchListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for a view, an interactor and a router, then passes all three, together with
   * the module, to its presenter provider; it runs once per injection.
   */
  private SavedSearchListPresenter getSavedSearchListPresenter() {
    return SavedSearchListModule_ProvidePresenter$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvidePresenter$JobSeeker_6_5_9_20210203082852_release(savedSearchListModule, SavedSearchListModule_ProvideView$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideView$JobSeeker_6_5_9_20210203082852_release(savedSearchListModule), SavedSearchListModule_ProvideInteractor$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideInteractor$JobSeeker_6_5_9_20210203082852_release(savedSearchListModule), SavedSearchListModule_ProvideRouter$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideRouter$JobSeeker_6_5_9_20210203082852_release(savedSearchListModule));
  }

  private void initialize(final Builder builder) {
    this.savedSearchListModule = builder.savedSearchListModule;
  }

  @Override
  public void inject(SavedSearchListActivity savedSearchListActivity) {
    injectSavedSearchListActivity(savedSearchListActivity);
  }

  private SavedSearchListActivity injectSavedSearchListActivity(SavedSearchListActivity instance) {
    SavedSearchListActivity_MembersInjector.injectMAdapter(instance, SavedSearchListModule_ProvideAdapter$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideAdapter$JobSeeker_6_5_9_20210203082852_release(savedSearchListModule));
    SavedSearchListActivity_MembersInjector.injectMPresenter(instance, getSavedSearchListPresenter());
    SavedSearchListActivity_MembersInjector.injectMSaveSearchDialogFragmentFactory(instance, SavedSearchListModule_ProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_releaseFactory.proxyProvideSaveSearchDialogFactory$JobSeeker_6_5_9_20210203082852_release(savedSearchListModule));
    // Returns the same activity it was given; inject ignores the result.
    return instance;
  }

  public static final class Builder {
    private SavedSearchListModule savedSearchListModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public SavedSearchListComponent build() {
      // The requirements are checked in this order, so a builder missing both reports the module
      // first.
      if (savedSearchListModule == null) {
        throw new IllegalStateException(SavedSearchListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSavedSearchListComponent(this);
    }

    public Builder savedSearchListModule(SavedSearchListModule savedSearchListModule) {
      // checkNotNull refuses null immediately; calling this again replaces the earlier module.
      this.savedSearchListModule = Preconditions.checkNotNull(savedSearchListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
