/*
 * Sealed result types sent on the shared subject: job detail (null model on failure), similar
 * jobs, and transit.
 */
package com.velvevel.find.jobdetails.app

sealed class Response<out J, out R, out T> {
    data class JobDetailResponse<out J, out R, out T>(val jobDetailModel: J?) : Response<J, R, T>()
    data class SimilarJobsResponse<out J, out R, out T>(val searchResult: R) : Response<J, R, T>()
    data class TransitResponse<out J, out R, out T>(val transitResult: T) : Response<J, R, T>()
}
