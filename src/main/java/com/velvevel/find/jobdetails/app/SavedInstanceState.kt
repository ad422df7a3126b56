package com.velvevel.find.jobdetails.app

/**
 * selectedJobDetailId - job detail ID of the posting selected by the user
 */
data class SavedInstanceState(val selectedJobDetailId: String)
