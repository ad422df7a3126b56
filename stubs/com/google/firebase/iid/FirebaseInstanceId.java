// Stand-in for Firebase Instance ID (firebase-iid), which no registry serves: an id and a messaging token made once
// for the install and kept in the app's preferences (in memory until the app has given Firebase its context).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private static final SecureRandom random = new SecureRandom();

    private String id;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getId() {
        return value("id", 8);
    }

    public String getToken() {
        return getId() + ":" + value("token", 105);
    }

    private synchronized String value(String key, int bytes) {
        Context context = FirebaseApp.getApplicationContext();
        SharedPreferences preferences = context == null ? null
                : context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String value = preferences != null ? preferences.getString(key, null) : null;
        if (value == null) value = key.equals("id") ? id : token;
        if (value == null) {
            byte[] data = new byte[bytes];
            random.nextBytes(data);
            value = Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
        if (preferences != null && !preferences.contains(key)) preferences.edit().putString(key, value).apply();
        if (key.equals("id")) id = value; else token = value;
        return value;
    }
}
