/*
 * Enumerates snackbar states; only LoadingError carries data, the id of the failed job.
 */
package com.velvevel.find.jobdetails.app.mvi

sealed class SnackbarState {
    class None : SnackbarState()
    class JobExpired : SnackbarState()
    data class LoadingError(val jobId: String) : SnackbarState()
}
