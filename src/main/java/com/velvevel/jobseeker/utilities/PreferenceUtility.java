package com.velvevel.jobseeker.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.velvevel.Services;

/**
 * Keeps objects as JSON in the default shared preferences, and the app's language choice.
 */
public class PreferenceUtility {

    private static final Gson GSON = new Gson();

    /**
     * The object stored under the key, or null when nothing (or nothing readable) is stored.
     */
    public static <T> T getFromSharedPreferences(SharedPreferences preferences, String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Log.e("PreferenceUtility", "Unable to read " + key, e);
            return null;
        }
    }

    public static <T> T getFromSharedPreferences(Context context, String key, Class<T> type) {
        return getFromSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context), key, type);
    }

    public static <T> T getFromSharedPreferences(String key, Class<T> type) {
        return getFromSharedPreferences(Services.INSTANCE.getDefaultSharedPrefs(), key, type);
    }

    /**
     * Stores the object as JSON under the key; null removes the key.
     */
    public static void setToSharedPreferences(SharedPreferences preferences, String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, GSON.toJson(value)).apply();
        }
    }

    public static void setToSharedPreferences(Context context, String key, Object value) {
        setToSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context), key, value);
    }

    public static void setToSharedPreferences(String key, Object value) {
        setToSharedPreferences(Services.INSTANCE.getDefaultSharedPrefs(), key, value);
    }

    /**
     * The language code the user chose ("pref_language"), or null for the device's language.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceKeys.LANGUAGE, null);
    }

    public static void setLanguage(Activity activity) {
        Language.setLanguage(activity);
    }
}
