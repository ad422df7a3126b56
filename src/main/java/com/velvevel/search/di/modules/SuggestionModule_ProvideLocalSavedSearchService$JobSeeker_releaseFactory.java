/*
 * Supplies the saved-search storage service for injection. Each get() takes a RealmConfiguration
 * from its provider, passes it to the module's provide method and rejects a null result. create()
 * is the entry point that joins a module and a provider into one factory.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.data.ILocalSavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuggestionModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory implements Factory<ILocalSavedSearchService> {

    private final SuggestionModule module;

    private final Provider<RealmConfiguration> realmConfigurationProvider;

    public SuggestionModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory(SuggestionModule module,
            Provider<RealmConfiguration> realmConfigurationProvider) {
        this.module = module;
        this.realmConfigurationProvider = realmConfigurationProvider;
    }

    @Override
    public ILocalSavedSearchService get() {
        // The provider is read and the module method runs again on every call. A null return
        // throws a NullPointerException with this message instead of reaching the caller.
        return Preconditions.checkNotNull(module.provideLocalSavedSearchService$JobSeeker_release(realmConfigurationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ILocalSavedSearchService> create(SuggestionModule module,
            Provider<RealmConfiguration> realmConfigurationProvider) {
        return new SuggestionModule_ProvideLocalSavedSearchService$JobSeeker_releaseFactory(module, realmConfigurationProvider);
    }
}
