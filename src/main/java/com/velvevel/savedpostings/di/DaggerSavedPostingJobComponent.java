/*
 * Builds the object graph that fills a SavedPostingJobService's fields. Retrofit, the
 * SeekerDatabase and the user interactor come from a parent AppComponent, and the saved-posting
 * interactor comes from SavedPostingJobModule. The Builder must be given both the module and the
 * AppComponent before build(), and the providers are wired once in initialize(). inject() then
 * passes the service to a members injector that pulls a value from each provider. No provider here
 * caches, so every inject call asks the AppComponent and the module again.
 */
package com.velvevel.savedpostings.di;

import com.velvevel.authentication.IUserInteractor;
import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.savedpostings.app.ISavedPostingInteractor;
import com.velvevel.savedpostings.job.SavedPostingJobService;
import com.velvevel.savedpostings.job.SavedPostingJobService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerSavedPostingJobComponent implements SavedPostingJobComponent {
  /**
   * Created last in initialize, because it takes the interactor and user providers that are built
   * before it.
   */
  private MembersInjector<SavedPostingJobService> savedPostingJobServiceMembersInjector;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<SeekerDatabase> getRoomProvider;

  private Provider<ISavedPostingInteractor> providesSavedPostingInteractorProvider;

  private Provider<IUserInteractor> getUserProvider;

  private DaggerSavedPostingJobComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the interactor factory is handed the Retrofit and database providers, and the
   * members injector is handed the interactor and user providers. Moving an assignment below its
   * use would store a null provider that fails with a NullPointerException only when inject runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getRetrofitProvider =
        new com_velvevel_find_di_components_AppComponent_getRetrofit(builder.appComponent);
    this.getRoomProvider =
        new com_velvevel_find_di_components_AppComponent_getRoom(builder.appComponent);
    this.providesSavedPostingInteractorProvider =
        SavedPostingJobModule_ProvidesSavedPostingInteractorFactory.create(
            builder.savedPostingJobModule, getRetrofitProvider, getRoomProvider);
    this.getUserProvider =
        new com_velvevel_find_di_components_AppComponent_getUser(builder.appComponent);
    this.savedPostingJobServiceMembersInjector =
        SavedPostingJobService_MembersInjector.create(
            providesSavedPostingInteractorProvider, getUserProvider);
  }

  @Override
  public void inject(SavedPostingJobService service) {
    // Every call resolves all providers anew, so injecting the same service twice overwrites its
    // fields with newly requested values.
    savedPostingJobServiceMembersInjector.injectMembers(service);
  }

  /**
   * Fluent builder whose setters reject null at once through checkNotNull, so a missing dependency
   * can only come from never calling a setter.
   */
  public static final class Builder {
    private SavedPostingJobModule savedPostingJobModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so when both are missing the exception names
     * SavedPostingJobModule.
     */
    public SavedPostingJobComponent build() {
      if (savedPostingJobModule == null) {
        throw new IllegalStateException(
            SavedPostingJobModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSavedPostingJobComponent(this);
    }

    public Builder savedPostingJobModule(SavedPostingJobModule savedPostingJobModule) {
      this.savedPostingJobModule = Preconditions.checkNotNull(savedPostingJobModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent.getRetrofit() to a Provider so the factory can fetch it on demand; a null
   * return becomes a NullPointerException carrying this message instead of being injected.
   */
  private static class com_velvevel_find_di_components_AppComponent_getRetrofit
      implements Provider<Retrofit> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getRetrofit(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for AppComponent.getRoom(), with the same null rejection on every get().
   */
  private static class com_velvevel_find_di_components_AppComponent_getRoom
      implements Provider<SeekerDatabase> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getRoom(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SeekerDatabase get() {
      return Preconditions.checkNotNull(
          appComponent.getRoom(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for AppComponent.getUser(); the value is fetched on each get() and is not kept.
   */
  private static class com_velvevel_find_di_components_AppComponent_getUser
      implements Provider<IUserInteractor> {
    private final AppComponent appComponent;

    com_velvevel_find_di_components_AppComponent_getUser(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IUserInteractor get() {
      return Preconditions.checkNotNull(
          appComponent.getUser(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
