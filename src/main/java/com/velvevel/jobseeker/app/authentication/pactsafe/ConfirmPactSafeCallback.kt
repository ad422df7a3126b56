/*
 * Reports a confirmation outcome: success, or failure with optional exception and reason.
 */
package com.velvevel.jobseeker.app.authentication.pactsafe

interface ConfirmPactSafeCallback {
    fun success()
    fun failure(exception: Exception?, reasonName: String?, reasonText: String?)
}
