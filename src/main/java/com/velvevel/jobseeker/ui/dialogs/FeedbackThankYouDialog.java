/*
 * Builds the feedback thank-you alert for the caller to show; its OK listener holds the activity,
 * so one press closes the dialog and ends that activity.
 */
package com.velvevel.jobseeker.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvevel.jobseeker.R;

/**
 * Thanks the user for sent feedback; OK closes the feedback screen.
 */
public class FeedbackThankYouDialog {

    /**
     * An Activity, not just a Context, is needed because the OK listener calls finish on it.
     */
    public static AlertDialog getDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.feedback)
                .setMessage("Thank you for your feedback.")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .create();
    }
}
