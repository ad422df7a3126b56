package com.velvevel.find.util

import android.app.Activity
import android.app.Application
import android.app.IntentService
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.AndroidViewModel

import com.velvevel.find.FindApp

val Activity.app: FindApp
    get() = application as FindApp

val IntentService.app: FindApp
    get() = application as FindApp

val AndroidViewModel.app: FindApp
    get() = getApplication<Application>() as FindApp

val Context.app: FindApp
    get() = applicationContext as FindApp

/**
 * The same as [app], for Kotlin callers that write the getter out; its JVM name keeps it apart
 * from the property's getter, which Java callers use.
 */
@JvmName("getAppOf")
fun Context.getApp(): FindApp = app

/**
 * Runs the action once, on the first global layout after this call, then unregisters itself so
 * later layouts don't run it again.
 */
inline fun View.doOnGlobalLayout(crossinline action: (view: View) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            action(this@doOnGlobalLayout)
            // The observer captured at registration can stop being alive (for example after the
            // view is attached), and removing from a dead one throws, so the view's current
            // observer is used instead.
            when {
                vto.isAlive -> vto.removeOnGlobalLayoutListener(this)

                else -> viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}
