/*
 * Supplies the RealmConfiguration for search data, built from the injected Context by
 * RealmConfigurationFactory.getSearchRealmConfiguration.
 */
package com.velvevel.search.di.modules;

import android.content.Context;

import com.velvevel.search.realm.RealmConfigurationFactory;

import dagger.Provides;

import io.realm.RealmConfiguration;

@dagger.Module
public class RealmModule {

    @Provides
    RealmConfiguration providesRealmConfiguration(Context context) {
        return RealmConfigurationFactory.getSearchRealmConfiguration(context);
    }

}
