/*
 * Carries the position and model of a saved posting the user opened.
 */
package com.velvevel.jobseeker.adapters

import com.velvevel.jobseeker.models.jobs.JobDetailModel

data class SavedPostingOpenClicked(val position: Int, val model: JobDetailModel)
