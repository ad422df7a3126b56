/*
 * Handles an install referral broadcast. It parses the referrer extra as an ampersand-separated
 * query and stores any utm_campaign value as the session's campaign code. It then fires the
 * app-install event with the raw referrer and hands the same intent to the analytics library. The
 * two stages sit in separate try blocks, so a failure in parsing or eventing still lets analytics
 * run.
 */
package com.velvevel.jobseeker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.mobile.Analytics;
import com.velvevel.Services;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.StringUtilities;

public class AcquisitionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String referrer = null;
        
        try {
	        if (intent != null && intent.getExtras() != null) {                
	            String value = intent.getExtras().getString("referrer");
	
	            if (!StringUtilities.isNullOrEmpty(value)) {
	                String[] params = value.split("&");
	
	                for (String param : params) {
	                    // The key match ignores case, and each match overwrites the last, so
	                    // "utm_source=a&UTM_CAMPAIGN=b" stores "b". A value that itself contains
	                    // '=' keeps only the part before that sign.
	                    String[] keyVal = param.split("=");
	
	                    if (keyVal.length > 1 && keyVal[0].toLowerCase().equals("utm_campaign"))
	                        Services.getSessionService().setCampaignCode(context, keyVal[1]);
	                }

	                referrer = value;
	            }
	        }
	
	        // Always fire the app-install event, even if we don't have a tracking code.
	        EventService.fireAppInstallEvent(context, referrer);
        } catch (Exception ex) {
            Log.e("AcquisitionReceiver", "setting campaign: " + ex.getMessage());
        }

        try {
        	// Pass the referrer on to Adobe analytics
        	Analytics.processReferrer(context,intent);
        }
        catch (Exception ex) {
        	Log.e("AcquisitionReceiver", "analytics: " +ex.getMessage());
        }
    }
}
