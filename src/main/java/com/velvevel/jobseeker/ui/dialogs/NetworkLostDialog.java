/*
 * Builds a one-button alert about a lost internet connection and returns it unshown. OK has no
 * listener, so pressing it just lets the dialog close.
 */
package com.velvevel.jobseeker.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.velvevel.jobseeker.R;

/**
 * Tells the user that the internet connection is lost.
 */
public class NetworkLostDialog {

    public static AlertDialog getDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.lost_internet_title)
                .setMessage(R.string.lost_internet_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
