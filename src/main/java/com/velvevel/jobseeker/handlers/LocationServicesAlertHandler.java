/*
 * Checks whether device location services are off and, if so, shows a dialog asking the user to
 * enable them. The check runs in doInBackground against a weakly held activity, and onPostExecute
 * either shows the dialog or calls onLocationServicesActive. The callback must implement both
 * OnRequestDeviceLocationListener and AlertHandler.OnAlertActionClickListener, because the
 * constructor and the button handlers cast it to each.
 */
package com.velvevel.jobseeker.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.utilities.Location;

public class LocationServicesAlertHandler extends AlertHandler {

    /**
     * Two outcomes reported to the caller: services are already on, or the user chose to enable
     * them from the dialog.
     */
    public interface OnRequestDeviceLocationListener {
        void onLocationServicesActive();
        void onRequestLocationServices();
    }

    OnRequestDeviceLocationListener mCallback;

    public LocationServicesAlertHandler(Activity activity, OnRequestDeviceLocationListener callback) {
        super(activity, (AlertHandler.OnAlertActionClickListener) callback);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Returns true only when the activity is still referenced and location services are off;
        // if the activity has been collected it returns false, which onPostExecute treats as
        // services being active.
        return weakActivityReference.get() != null ? !Location.isLocationServicesOn(weakActivityReference.get()) : false;
    }

    @Override
    protected void onPostExecute(Boolean shouldAlert) {
        if (shouldAlert != null && shouldAlert) {
            if (weakActivityReference.get() != null && weakCallbackReference.get() != null) {
                final Activity activity = weakActivityReference.get();
                final AlertHandler.OnAlertActionClickListener callback = weakCallbackReference.get();

                // A finishing activity gets no dialog, and then neither listener method is called.
                if (!activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle(R.string.error_no_location_title)
                            .setMessage(R.string.error_no_location_message)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // The weak reference is read again at click time, so no call
                                    // is made if the callback was collected while the dialog was
                                    // open.
                                    if(weakCallbackReference.get() != null) {
                                        ((OnRequestDeviceLocationListener) weakCallbackReference.get()).onRequestLocationServices();
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Cancel goes through the generic negative-button callback,
                                    // not through the location interface.
                                    if (callback != null) {
                                        callback.onNegativeButtonClick(LocationServicesAlertHandler.this);
                                    }
                                }
                            });

                    dialog = builder.create();
                    dialog.show();
                }
            }
        } else {
            if (weakCallbackReference.get() != null) {
                ((OnRequestDeviceLocationListener) weakCallbackReference.get()).onLocationServicesActive();
            }
        }
    }
}
