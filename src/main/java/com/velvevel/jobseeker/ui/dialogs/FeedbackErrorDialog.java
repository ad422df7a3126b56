package com.velvevel.jobseeker.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.velvevel.jobseeker.R;

/**
 * Tells the user that the feedback could not be sent (no network).
 */
public class FeedbackErrorDialog {

    public static AlertDialog getDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.feedback)
                .setMessage(R.string.we_were_unable_to_send_your_response_check_network)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
