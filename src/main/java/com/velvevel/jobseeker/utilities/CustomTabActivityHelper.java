package com.velvevel.jobseeker.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Util class that exposes helper methods to launch an Activity that handles URLs in Custom Tabs.
 */
public class CustomTabActivityHelper
{
    /**
     * Opens the URL on a Custom Tab if possible. Otherwise falls back to the given intent.
     *
     * @param activity
     * @param customTabsIntent
     * @param uri
     * @param webViewIntent
     */
    public static void openCustomTab(Activity activity,
                                     CustomTabsIntent customTabsIntent,
                                     Uri uri,
                                     Intent webViewIntent)
    {
        String packageName = CustomTabsHelper.getPackageNameToUse(activity);

        //If we cant find a package name, it means there's no browser that supports
        //Custom Tabs installed. So, we fall back to the given intent.
        if (packageName == null)
        {
            useFallbackIntent(activity, webViewIntent);
        } else
        {
            try
            {
                // Pinning the package makes the URL open in the Custom Tabs browser found above
                // instead of resolving the intent freely.
                customTabsIntent.intent.setPackage(packageName);
                customTabsIntent.launchUrl(activity, uri);
            } catch (Exception ex)
            {
                // Any launch failure falls back to the given intent, the same as when no browser
                // package is found.
                useFallbackIntent(activity, webViewIntent);
            }
        }
    }

    /**
     * Starts the fallback intent unless it is null or the activity is finishing.
     */
    private static void useFallbackIntent(Activity activity, Intent webViewIntent)
    {
        //can accept null
        if (webViewIntent == null)
        {
            return;
        }

        // The fallback is dropped rather than started from an activity that is already finishing.
        if (activity.isFinishing())
        {
            return;
        }
        activity.startActivity(webViewIntent);
    }
}
