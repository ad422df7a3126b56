package com.velvevel.jobseeker.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtilities 
{
	/**
	 * Checks whether a network connection is active or connecting.
	 *
	 * @param context the context
	 * @return true, if a network is connected or connecting
	 */
	public static boolean isNetworkActive(Context context)
	{
		// Returns false when the context, ConnectivityManager or active network is missing. A
		// connecting network counts as active, so true does not mean traffic can flow yet.
		boolean result = false;
		
		if (context != null)
		{
			final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
			if (cm != null)
			{
				final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		
				if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
				{
					result = true;
				}
			}
		}
		
		return result;
	}
}
