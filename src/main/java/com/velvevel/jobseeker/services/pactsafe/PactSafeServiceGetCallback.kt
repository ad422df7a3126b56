/*
 * Callback reporting a failed fetch, or success with strings.
 */
package com.velvevel.jobseeker.services.pactsafe

interface PactSafeServiceGetCallback {
    fun failure()

    fun success(list: ArrayList<String>)
}
