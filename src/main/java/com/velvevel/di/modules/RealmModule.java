/*
 * Supplies a RealmConfiguration for the file name given at construction, limited to the classes in
 * RealmEventsModule.
 */
package com.velvevel.di.modules;

import android.content.Context;

import com.velvevel.events.data.RealmEventsModule;

import dagger.Provides;

import io.realm.RealmConfiguration;

@dagger.Module
public class RealmModule {

    private Context mContext;
    private String mRealmFilename;

    public RealmModule(Context context, String realmFilename) {
        mContext = context;
        mRealmFilename = realmFilename;
    }

    /**
     * Makes a new configuration on each call. Unlike DatabaseModule, it sets no encryption key and
     * no schema version.
     */
    @Provides RealmConfiguration providesRealmConfiguration() {
        return new RealmConfiguration.Builder(mContext)
                .name(mRealmFilename)
                .modules(new RealmEventsModule())
                .build();
    }
}
