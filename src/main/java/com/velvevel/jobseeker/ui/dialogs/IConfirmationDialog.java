package com.velvevel.jobseeker.ui.dialogs;

import android.content.DialogInterface;

/**
 * Callbacks for a confirmation dialog's two buttons. Each receives the dialog and the which value
 * of the click.
 */
public interface IConfirmationDialog
{
    /**
     * On click of positive button
     *
     * @param dialog
     * @param which
     */
    void onPositiveButtonClick(final DialogInterface dialog, final int which);

    /**
     * On click of negative button
     *
     * @param dialog
     * @param which
     */
    void onNegativeButtonClick(final DialogInterface dialog, final int which);

}
