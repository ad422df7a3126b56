/*
 * Supplies an encrypted Realm for the file name given at construction. Its key lives in
 * preferences under "privateKey": it is created on first use and reused afterwards.
 */
package com.velvevel.di.modules;

import android.content.Context;
import android.util.Base64;

import com.velvevel.user.IPreferences;

import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.SecureRandom;

@dagger.Module
public class DatabaseModule {

    private static final String PRIVATE_KEY = "privateKey";

    private final String mFilename;

    public DatabaseModule(String filename) {
        mFilename = filename;
    }

    @Provides
    Realm provideRealm(Context context, IPreferences preferences) {

        String base64Key = preferences.getString(PRIVATE_KEY, null);

        byte[] encKey;

        // With no stored key, 64 random bytes are made, the key length Realm expects. They are
        // saved as unwrapped Base64 so later calls decode the same bytes.
        if (base64Key == null) {
            encKey = new byte[64];
            new SecureRandom().nextBytes(encKey);
            String pk = Base64.encodeToString(encKey, Base64.NO_WRAP);
            preferences.setString(PRIVATE_KEY, pk);
        } else {
            encKey = Base64.decode(base64Key, Base64.NO_WRAP);
        }

        RealmConfiguration realmConfig = new RealmConfiguration.Builder(context)
                .name(mFilename)
                .encryptionKey(encKey)
                .schemaVersion(1)
                .build();

        return Realm.getInstance(realmConfig);
    }
}
