/*
 * Input-data keys shared by the sync service and its worker.
 */
@file:JvmName("SavedPostingSyncServiceKt")

package com.velvevel.savedpostings.job

const val AUTH_TOKEN = "authToken"
const val JOBSEEKER_ID = "jobSeekerId"
