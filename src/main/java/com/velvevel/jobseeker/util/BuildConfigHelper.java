/*
 * Decides debug versus release from the app's installed package name: a name ending in ".internal"
 * counts as debug.
 */
package com.velvevel.jobseeker.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class BuildConfigHelper {

    private static final String DEBUG_SUFFIX = ".internal";

    public static boolean isDebugBuild(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName.endsWith(DEBUG_SUFFIX);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup counts as not debug, so AdjustInitializer then picks
            // production settings.
            return false;
        }
    }
}
