/*
 * Shows a two-button dialog built from the no_google_play title and message resources, and
 * forwards the user's choice to an OnAlertActionClickListener. doInBackground does no work and
 * always returns true. The dialog therefore appears whenever the activity and callback are both
 * still referenced and the activity is not finishing; otherwise nothing is shown and no callback
 * fires.
 */
package com.velvevel.jobseeker.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvevel.jobseeker.R;

public class NoGooglePlayServicesAlertHandler extends AlertHandler {

    public NoGooglePlayServicesAlertHandler(Activity activity, OnAlertActionClickListener callback) {
        super(activity, callback);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return true;
    }

    @Override
    protected void onPostExecute(Boolean shouldAlert) {
        if (shouldAlert) {
            if (weakActivityReference.get() != null && weakCallbackReference.get() != null) {
                final Activity activity = weakActivityReference.get();
                // The callback is held in a final local that the click handlers capture, so clicks
                // still reach it even if the weak reference clears while the dialog is open.
                final OnAlertActionClickListener callback = weakCallbackReference.get();

                if (!activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle(R.string.no_google_play_title)
                            .setMessage(R.string.no_google_play_message)
                            .setNegativeButton(R.string.no_google_play_negative_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Each button dismisses the dialog first, then passes this
                                    // handler to the listener so the listener receives the alert
                                    // that was answered.
                                    if (callback != null) {
                                        callback.onNegativeButtonClick(NoGooglePlayServicesAlertHandler.this);
                                    }
                                }
                            })
                            .setPositiveButton(R.string.no_google_play_positive_button, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    if (callback != null) {
                                        callback.onPositiveButtonClick(NoGooglePlayServicesAlertHandler.this);
                                    }
                                }
                            });

                    dialog = builder.create();
                    dialog.show();
                }
            }
        }
    }
}
