/*
 * Shows a three-button lost-internet dialog over the held activity and forwards each button press
 * to the callback, passing this handler as the argument. The background step returns true with no
 * condition, so the only checks that can stop the dialog are in onPostExecute: both inherited
 * references must still resolve and the activity must not be finishing. The created dialog is
 * stored in the inherited dialog field.
 */
package com.velvevel.jobseeker.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvevel.jobseeker.R;

/**
 * Alerter for network availability.
 * This class alerts on network loss.
 */
public class LostNetworkAlertHandler extends AlertHandler
{

    /**
     * Initializes the class.
     *
     * @param activity Current activity context.
     * @param callback Button click callback.
     */
    public LostNetworkAlertHandler(Activity activity, OnAlertActionClickListener callback)
    {
        super(activity, callback);
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        // No condition is evaluated here, so every run reaches onPostExecute with true.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean shouldAlert)
    {
        // Each reference is checked before use, and if either has been cleared nothing is shown
        // and no callback fires.
        if(shouldAlert && weakActivityReference.get() != null && weakCallbackReference.get() != null)
        {
            Activity activity = weakActivityReference.get();
            // Declared final so the anonymous button listeners below can capture it.
            final OnAlertActionClickListener callback = weakCallbackReference.get();

            // Skipped for a finishing activity, so no dialog is attached to an activity that is
            // going away.
            if (!activity.isFinishing()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(R.string.lost_internet_title)
                        .setMessage(R.string.lost_internet_message)
                        .setPositiveButton(R.string.lost_internet_positive_button, new DialogInterface.OnClickListener() {
                            // Each listener dismisses the dialog before calling back, so the
                            // callback runs with the dialog already closed and receives this
                            // handler rather than the dialog.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onPositiveButtonClick(LostNetworkAlertHandler.this);
                                }
                            }
                        }).setNeutralButton(R.string.lost_internet_neutral_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onNeutralButtonClick(LostNetworkAlertHandler.this);
                                }
                            }
                        }).setNegativeButton(R.string.lost_internet_negative_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onNegativeButtonClick(LostNetworkAlertHandler.this);
                                }
                            }
                        });

                // Kept in the inherited field so the shown dialog can still be reached after this
                // method returns.
                dialog = builder.create();
                dialog.show();
            }
        }
    }
}
