/*
 * Models the job details screen as Loading, Loaded or Error. Each state carries the ordered job
 * ids, a cache of fetched jobs, the stubs and the selected position. selectedJob and selectedStub
 * look up the id at selectedIndex. Transitions build the next state around the same mutable jobs
 * map, so a write made through one state is visible in every state that shares it.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.velvevel.jobseeker.models.jobs.JobDetailModel

sealed class DetailState {
    abstract val jobIds: List<String>
    abstract val jobs: MutableMap<String, JobDetailModel?>
    abstract val selectedIndex: Int
    abstract val jobStubs: Map<String, JobDetailStub>

    val selectedJob: JobDetailModel?
        get() = if (selectedIndex < jobIds.size) {
            jobs[jobIds[selectedIndex]]
        } else {
            null
        }

    val selectedStub: JobDetailStub?
        get() = if (selectedIndex < jobIds.size) {
            jobStubs[jobIds[selectedIndex]]
        } else {
            null
        }

    fun getJobById(id: String): JobDetailModel? = jobs[id]

    data class Loading(
        override val jobIds: List<String>,
        override val jobs: MutableMap<String, JobDetailModel?>,
        override val jobStubs: Map<String, JobDetailStub>,
        override val selectedIndex: Int
    ) : DetailState()

    /**
     * firstLoad is true whenever this state is built by getLoadedState.
     */
    data class Loaded(
        override val jobIds: List<String>,
        override val jobs: MutableMap<String, JobDetailModel?>,
        override val jobStubs: Map<String, JobDetailStub>,
        override val selectedIndex: Int,
        val firstLoad: Boolean
    ) : DetailState()

    data class Error(
        override val jobIds: List<String>,
        override val jobs: MutableMap<String, JobDetailModel?>,
        override val jobStubs: Map<String, JobDetailStub>,
        override val selectedIndex: Int
    ) : DetailState()

    fun getLoadedState(job: JobDetailModel): DetailState.Loaded {
        /**
         * A job without an id is not cached, but the Loaded state is still returned.
         */
        job.id?.let {
            jobs[it] = job
        }
        return DetailState.Loaded(jobIds, jobs, jobStubs, selectedIndex, firstLoad = true)
    }

    val loadErrorState: DetailState.Error
        get() = DetailState.Error(jobIds, jobs, jobStubs, selectedIndex)

    /**
     * Returns this same instance after updating the shared map in place. An id with no cached job
     * leaves everything unchanged.
     */
    fun saveJob(id: String, isSaved: Boolean): DetailState {
        return also {
            jobs[id]?.let {
                jobs[id] = it.copy(isSaved = isSaved)
            }
        }
    }
}
