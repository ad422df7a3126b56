/*
 * Builds the dialog but does not show it: the caller gets the AlertDialog from getDialog and must
 * call show() on it. Each button's listener forwards the dialog and button id to the callback.
 */
package com.velvevel.jobseeker.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/no question whose buttons call back the given IConfirmationDialog.
 */
public class ConfirmationDialog {

    /**
     * The callback is not null-checked, so a null callback fails only when a button is clicked.
     */
    public static AlertDialog getDialog(Context context, String title, String message, String positiveText,
                                        String negativeText, final IConfirmationDialog callback) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here which is DialogInterface.BUTTON_POSITIVE (-1). It is
                        // BUTTON_NEGATIVE (-2) in the listener below, and the dialog dismisses
                        // itself after either listener returns.
                        callback.onPositiveButtonClick(dialog, which);
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNegativeButtonClick(dialog, which);
                    }
                })
                .create();
    }
}
