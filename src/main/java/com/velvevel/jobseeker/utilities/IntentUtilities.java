package com.velvevel.jobseeker.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtilities 
{
	/**
	 * Checks for intent availability.
	 *
	 * @param context the context
	 * @param intent the intent
	 * @return true, if is intent available
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) 
	{
	    // Only activities that accept the default category count, as with startActivity on an
	    // implicit intent. Returns true when at least one matches.
	    final PackageManager packageManager = context.getPackageManager();
	    List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
	            PackageManager.MATCH_DEFAULT_ONLY);
	    return list != null && list.size() != 0;
	}
}
