/*
 * Wraps Firebase Analytics: the instance is fetched once when the service is constructed, and
 * logEvent passes each name and bundle straight to it.
 */
package com.velvevel.jobseeker.services.signals

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseService(context: android.content.Context) {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    fun logEvent(eventName: String, bundle: Bundle?) {
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
