/*
 * Abstract background task that yields a Boolean and holds an activity and a button listener only
 * through weak references, so a running task does not keep either of them alive. The protected
 * dialog field is assigned nowhere in this class, so destroyDialog acts only on a dialog a
 * subclass has stored.
 */
package com.velvevel.jobseeker.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class AlertHandler extends AsyncTask<Void, Void, Boolean> {
    protected final WeakReference<Activity> weakActivityReference;
    protected final WeakReference<OnAlertActionClickListener> weakCallbackReference;
    protected AlertDialog dialog;

    public AlertHandler(Activity activity, OnAlertActionClickListener onAlertActionClickListener) {
        this.weakActivityReference = new WeakReference<>(activity);
        this.weakCallbackReference = new WeakReference<>(onAlertActionClickListener);
    }

    /**
     * Does nothing while no dialog has been assigned.
     */
    public void destroyDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnAlertActionClickListener {
        void onNeutralButtonClick(AlertHandler handler);

        void onPositiveButtonClick(AlertHandler handler);

        void onNegativeButtonClick(AlertHandler handler);
    }
}
