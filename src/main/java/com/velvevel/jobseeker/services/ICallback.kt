/*
 * Generic callback that reports either a result, possibly null, or an exception.
 */
package com.velvevel.jobseeker.services

interface ICallback<in T> {
    fun success(model: T?)
    fun failure(exception: Exception)
}
