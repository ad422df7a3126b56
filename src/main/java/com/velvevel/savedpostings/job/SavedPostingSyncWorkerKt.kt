/*
 * Tag used to find and cancel queued saved-posting sync jobs.
 */
@file:JvmName("SavedPostingSyncWorkerKt")

package com.velvevel.savedpostings.job

const val SAVED_POSTING_SYNC_WORKER = "SavedPostingSyncWorker"
