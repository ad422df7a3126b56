/*
 * Builds a JobDetailViewModel from the four services it is given, for use by ViewModelProvider.
 */
package com.velvevel.find.jobdetails.app

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.velvevel.authentication.IUserInteractor
import com.velvevel.find.jobdetails.network.JobDetailService
import com.velvevel.find.transit.network.TransitService
import com.velvevel.search.app.results.network.service.ISearchService

class JobDetailViewModelFactory(private val jobDetailService: JobDetailService,
                                private val userInteractor: IUserInteractor,
                                private val transitService: TransitService,
                                private val searchService: ISearchService) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so asking for any other class fails
        // with a ClassCastException where the result is used.
        return JobDetailViewModel(jobDetailService, userInteractor, transitService, searchService) as T
    }
}
