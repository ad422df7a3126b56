/*
 * Fixed, distinct ids, so each of the three loaders can be told apart.
 */
package com.velvevel

const val SEARCH_RESULTS_LOADER_ID = 1

const val JOB_DETAILS_LOADER_ID = 2

const val SEARCH_RESULTS_ACTIVITY_LOADER_ID = 3
