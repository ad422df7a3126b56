/*
 * Applies the language code saved under "pref_language" in the default preferences to the
 * activity's resources. Later resource lookups then use that locale. When no code is saved, the
 * configuration is left unchanged.
 */
package com.velvevel.jobseeker.utilities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Language {

    private static final String TAG = "Language";


    public static void setLanguage(Activity activity)
    {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String languageCode = defaultSharedPreferences.getString("pref_language", null);

        if (languageCode != null)
        {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            Configuration conf = activity.getResources().getConfiguration();
            // The saved string is used directly as the language, e.g. "fr" gives a French locale
            // with no country.
            conf.locale = new Locale(languageCode);
            activity.getResources().updateConfiguration(conf, dm);
            Log.d(TAG, "Set language: " + languageCode);
        }
    }

}
