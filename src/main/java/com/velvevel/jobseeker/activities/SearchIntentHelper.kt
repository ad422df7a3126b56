/*
 * Builds intents that open whichever activity is currently stored in searchActivity, which
 * defaults to the search results screen and can be replaced at runtime.
 */
package com.velvevel.jobseeker.activities

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.velvevel.search.app.results.mvi.activity.SearchResultsActivity

class SearchIntentHelper {

    companion object {
        /**
         * The getter and setter are synchronized so that a swap from another thread is seen by the
         * next getSearchIntent call.
         */
        @JvmStatic
        @get:Synchronized
        @set:Synchronized
        var searchActivity: Class<out Activity> = SearchResultsActivity::class.java
    }

    fun getSearchIntent(context: Context) = Intent(context, searchActivity)
}
