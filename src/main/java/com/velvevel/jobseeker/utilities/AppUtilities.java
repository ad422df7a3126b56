package com.velvevel.jobseeker.utilities;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class AppUtilities
{
    /*
    * This code will return the applications version number
    * */
    public static String getAppVersion(Context context)
    {
        // Stays null when the package manager or package name is missing or the lookup throws, so
        // callers must handle null.
        String versionName = null;
        try
        {
            if (context.getPackageManager() != null && context.getPackageName() != null)
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        }
        catch (Exception ex)
        {
            Log.e("APP UTILITIES", ""+ex.getLocalizedMessage(), ex);
        }

        return versionName;
    }

	/*
	* This code will return the operating system version number
	* */

    public static String getOsVersion()
    {
        // Returns the API level as a decimal string, for example "28", not the release name.
        return Integer.valueOf(Build.VERSION.SDK_INT).toString();
    }

}
