/*
 * Outcome of fetching saved postings: success wraps a job collection model, and error carries no
 * data.
 */
package com.velvevel.savedpostings.app

import com.velvevel.jobseeker.models.jobs.JobCollectionModel

sealed class FetchSavedPostingsResult {
    data class Success(val jobcollectionModel: JobCollectionModel): FetchSavedPostingsResult()
    class Error(): FetchSavedPostingsResult()
}
