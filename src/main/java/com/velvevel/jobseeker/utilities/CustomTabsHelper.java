package com.velvevel.jobseeker.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

/**
 * Finds the browser that opens Custom Tabs.
 */
public class CustomTabsHelper {

    /**
     * The package of a browser that handles web links and offers the Custom Tabs service (the
     * default browser when it does), or null when none is installed.
     */
    public static String getPackageNameToUse(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultInfo = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultInfo != null && defaultInfo.activityInfo != null ? defaultInfo.activityInfo.packageName : null;

        String first = null;
        List<ResolveInfo> handlers = pm.queryIntentActivities(viewIntent, 0);
        for (ResolveInfo info : handlers) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                    .setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                if (info.activityInfo.packageName.equals(defaultPackage)) {
                    return defaultPackage;
                }
                if (first == null) {
                    first = info.activityInfo.packageName;
                }
            }
        }
        return first;
    }
}
