/*
 * Gives subclasses shared UI helpers: a cancelable progress dialog, which showDialog creates and
 * hideDialog dismisses through one stored field, a welcome toast, and a call that starts the
 * saved-job sync with the application context. The dialog and the toast are skipped once the
 * activity is finishing.
 */
package com.velvevel.jobseeker.app

import android.app.AlertDialog
import android.app.ProgressDialog
import android.widget.Toast
import com.velvevel.Services
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.utilities.StringUtilities

abstract class AuthenticationDetailBaseActivity : Activity() {

    /**
     * Holds only the latest dialog, so a second showDialog call replaces the reference and
     * hideDialog then dismisses only the newer one.
     */
    private var alertDialog: AlertDialog? = null

    protected fun hideDialog() {
        this.alertDialog?.dismiss()
    }

    protected fun showDialog(message: String) {
        if (!this.isFinishing) {
            this.alertDialog = ProgressDialog(this)
            this.alertDialog?.setCancelable(true)
            this.alertDialog?.setTitle(null)
            this.alertDialog?.setMessage(message)
            this.alertDialog?.show()
        }
    }

    protected fun showPostSignInWelcomeToast(jobSeeker: JobSeeker, string: String) {
        if (!this.isFinishing) {
            // With an empty first name the toast reads just the given string plus a period;
            // otherwise it reads the string, a comma, the name, and a period.
            val message = if (StringUtilities.isNullOrEmpty(jobSeeker.firstName))
                string
            else
                "$string, ${jobSeeker.firstName}"

            Toast.makeText(this, "$message.", Toast.LENGTH_LONG).show()
        }
    }

    fun scheduleSavedPostingJob() {
        Services.savedPostingSyncService.syncSavedJobs(this.application)
    }
}
