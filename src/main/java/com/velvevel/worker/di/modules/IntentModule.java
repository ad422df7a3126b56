/*
 * Declares constant string bindings, each chosen by its @Named qualifier: six action strings and
 * four key names. All methods are static and take no arguments, so the generated factories call
 * them without an IntentModule instance.
 */
package com.velvevel.worker.di.modules;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class IntentModule {

    @Provides
    @Named("AuthenticationIntent")
    public static String provideAuthenticationIntent(){
        return "com.velvevel.jobseeker.AUTHENTICATE";
    }

    @Provides
    @Named("SearchSuggestionIntent")
    public static String provideSearchSuggestionIntent() {
        return "com.velvevel.jobseeker.SEARCH_SUGGESTION";
    }

    @Provides
    @Named("SearchResultsIntent")
    public static String provideSearchResultIntent() {
        return "com.velvevel.jobseeker.SEARCH_RESULTS";
    }

    @Provides
    @Named("MapResultsIntent")
    public static String provideMapResultsIntent() {
        return "com.velvevel.jobseeker.MAP_RESULTS";
    }

    @Provides
    @Named("SavedSearchListIntent")
    public static String provideMoreSavedSearchesIntent() {
        return "com.velvevel.jobseeker.SAVED_SEARCH_LIST";
    }

    @Provides
    @Named("SearchHistoryListIntent")
    public static String provideMoreSearchHistoryIntent() {
        return "com.velvevel.jobseeker.SEARCH_HISTORY_LIST";
    }

    /**
     * The last four bindings return short key names rather than action strings.
     */
    @Provides
    @Named("PayloadKey")
    public static String providePayloadKey() {
        return "payload";
    }

    /**
     * Still bound as PostingKey even without the provide prefix, because the qualifier decides the
     * binding.
     */
    @Provides
    @Named("PostingKey")
    public static String postingKey() {
        return "posting";
    }

    @Provides
    @Named("PositionKey")
    public static String providePositionKey() {
        return "position";
    }

    @Provides
    @Named("UriKey")
    public static String provideUriKey() {
        return "uri";
    }
}
