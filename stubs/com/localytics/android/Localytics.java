// Stand-in for Localytics (com.localytics.android), which no registry serves: keeps its settings and an install id
// made once and kept in the app's preferences. No push registration exists here, so its id stays null.
package com.localytics.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class Localytics {
    static Context context;
    public static boolean pushDisabled;
    /** Whether a screen is open (the lifecycle callbacks open and close the session). */
    public static boolean sessionOpen;

    public static synchronized void integrate(Context given) {
        context = given.getApplicationContext();
    }

    public static void setPushDisabled(boolean disabled) {
        pushDisabled = disabled;
    }

    public static String getPushRegistrationId() {
        return null;
    }

    public static synchronized String getInstallId() {
        if (context == null) throw new IllegalStateException("Localytics.integrate wasn't called");
        SharedPreferences preferences = context.getSharedPreferences("com.localytics.android", Context.MODE_PRIVATE);
        String id = preferences.getString("installId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("installId", id).apply();
        }
        return id;
    }
}
