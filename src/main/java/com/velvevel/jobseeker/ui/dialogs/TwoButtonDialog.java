/*
 * Builds an alert from resource ids for its title, message and two button labels, and returns it
 * unshown. Each button press goes to the caller's callback.
 */
package com.velvevel.jobseeker.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A titled message with a negative and a positive button, from string resources.
 */
public class TwoButtonDialog {

    /**
     * The int arguments are string resource ids, not text. The callback must be non-null, since
     * each button's listener calls it directly.
     */
    public static AlertDialog createDialog(Context context, int title, int message, int negativeText,
                                           int positiveText, final ITwoButtonDialogCallback callback) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNegativeButtonClick();
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPositiveButtonClick();
                    }
                })
                .create();
    }
}
