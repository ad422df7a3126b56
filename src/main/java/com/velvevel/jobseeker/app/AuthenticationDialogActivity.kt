/*
 * Base activity for sign-in dialogs. While resumed, it watches the job-seeker availability stream,
 * and once that emits true it dismisses the progress dialog, returns RESULT_OK and finishes.
 * Subclasses show the dialog and a welcome toast through the protected helpers, which do nothing
 * once the activity is finishing.
 */
package com.velvevel.jobseeker.app

import android.app.ProgressDialog
import android.widget.Toast
import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.utilities.StringUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

abstract class AuthenticationDialogActivity : Activity() {

    private val disposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()

        Services.jobSeekerService
                .jobSeekerAvailable()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .subscribe { _ ->
                    hideDialog()
                    setResult(RESULT_OK)
                    finish()
                }
                .disposeWith(disposable)
    }

    override fun onPause() {
        super.onPause()
        // This uses clear rather than dispose, so the same container still accepts the new
        // subscription on the next onResume; availability events that arrive while paused are not
        // handled.
        disposable.clear()
    }

    protected fun hideDialog() {
        alertDialog?.dismiss()
    }

    protected fun showDialog(message: String) {
        if (!isFinishing) {
            alertDialog = ProgressDialog(this).apply {
                setCancelable(true)
                setTitle(null)
                setMessage(message)
                show()
            }
        }
    }

    protected fun showPostSignInWelcomeToast(jobSeeker: JobSeeker, string: String) {
        if (!isFinishing) {
            // A null or empty first name gives just the string; otherwise ", " and the name are
            // appended, and a period ends both forms.
            val message = when(StringUtilities.isNullOrEmpty(jobSeeker.firstName)) {
                false -> string + ", " + jobSeeker.firstName
                true -> string
            }
            Toast.makeText(this, message + ".", Toast.LENGTH_LONG).show()
        }
    }


    fun scheduleSavedPostingJob() {
        Services.savedPostingSyncService.syncSavedJobs(application)
    }
}
