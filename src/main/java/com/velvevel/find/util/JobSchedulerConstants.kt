/*
 * Holds the fixed job id used when scheduling the saved-posting job.
 */
package com.velvevel.find.util

class JobSchedulerConstants {

    companion object {
        const val SAVED_POSTING_JOB_ID = 201
    }
}
