/*
 * Describes a posting view by its source trigger and whether it is the default display.
 */
package com.velvevel.jobseeker.services.signals

data class PostingView(val isDefaultDisplay: Boolean = false,
                       val sourceTrigger: String)
