/*
 * Supplies the saved-search network service. get() takes a Retrofit instance from its provider,
 * passes it to the module's provide method and fails on a null result.
 */
package com.velvevel.search.di.modules;

import com.velvevel.search.app.saved.network.service.ISavedSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuggestionModule_ProvideSavedSearchService$JobSeeker_releaseFactory implements Factory<ISavedSearchService> {

    private final SuggestionModule module;

    private final Provider<retrofit2.Retrofit> retrofitProvider;

    public SuggestionModule_ProvideSavedSearchService$JobSeeker_releaseFactory(SuggestionModule module,
            Provider<retrofit2.Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ISavedSearchService get() {
        // The module method runs again on every call. A null return throws a NullPointerException
        // carrying this message instead of reaching the caller.
        return Preconditions.checkNotNull(module.provideSavedSearchService$JobSeeker_release(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISavedSearchService> create(SuggestionModule module,
            Provider<retrofit2.Retrofit> retrofitProvider) {
        // Stores both arguments as given. Neither is checked for null here, so a null module only
        // fails later, inside get().
        return new SuggestionModule_ProvideSavedSearchService$JobSeeker_releaseFactory(module, retrofitProvider);
    }
}
