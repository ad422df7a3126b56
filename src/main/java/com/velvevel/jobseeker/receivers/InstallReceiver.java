/*
 * Delegates every broadcast to a fresh AcquisitionReceiver, so both receivers parse referrers,
 * fire the install event and report analytics identically.
 */
package com.velvevel.jobseeker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Re-use the AcquisitionReceiver logic for consistency
    	new AcquisitionReceiver().onReceive(context, intent);        
    }
}
